package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import

import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Job 17 from its activity: the import starts by asking for the file's password. */
@RunWith(RobolectricTestRunner::class)
class CertificateImportActivityTest {
    @Test
    fun theImportAsksForThePassword() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val screen = Screens(Robolectric.buildActivity(CertificateImportActivity::class.java).setup().get())
        assertTrue(context.getString(R.string.cert_import_req_pass_title) in screen.texts())
        // The step indicator shows the step and the total it is given.
        assertTrue("Paso 1 de 3" in screen.texts())
    }
}
