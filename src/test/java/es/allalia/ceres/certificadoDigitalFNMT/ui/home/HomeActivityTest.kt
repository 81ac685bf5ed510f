package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screens

/** Jobs 3 and 8 from Home: its request button, and the validated-email link that resumes a request. */
@RunWith(RobolectricTestRunner::class)
class HomeActivityTest {
    private val context = ApplicationProvider.getApplicationContext<android.app.Application>()

    @Test
    fun theRequestButtonOpensTheRequestFlow() {
        val screen = Screens(Robolectric.buildActivity(HomeActivity::class.java).setup().get())
        screen.tap(context.getString(R.string.home_main_certificate_request_button))
        assertEquals(CertificateRequestActivity::class.java.name, shadowOf(screen.activity).nextStartedActivity.component!!.className)
    }

    @Test
    fun theValidatedEmailLinkResumesTheRequestAtEmailConfirmed() {
        val link = "appcert://certificates.example/correo-validado?dni=12345678Z&lastName=%20garcia%20&email=ana@mail.example&requestCode=R1"
        val home = Robolectric.buildActivity(HomeActivity::class.java, Intent(context, HomeActivity::class.java).putExtra("DEEPLINK", link)).setup().get()
        val request = shadowOf(home).nextStartedActivity
        assertEquals("GARCIA", request.getStringExtra("lastName"))
        val activity = Robolectric.buildActivity(CertificateRequestActivity::class.java, request).setup().get()
        Screens(activity)
        assertEquals("emailConfirmed", activity.navigatorManager.dniNavController!!.currentDestination!!.route)
        assertEquals("R1", activity.navigatorManager.defaultParams.requestNumber)
    }
}
