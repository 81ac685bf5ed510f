/*
 * Starts the certificates list activity with no data seeded and checks its empty state. The
 * empty-view title must be on screen, and tapping the request button must launch
 * CertificateRequestActivity, as read from Robolectric's record of started activities.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import start.Screens

/** The certificates list from its activity: with nothing stored, the list offers a request, which opens the request flow. */
@RunWith(RobolectricTestRunner::class)
class CertificatesListActivityTest {
    @Test
    fun anEmptyListOffersARequest() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        // setup() takes the activity through create, start and resume, so its views exist before
        // Screens reads texts or taps.
        val screen = Screens(Robolectric.buildActivity(CertificatesListActivity::class.java).setup().get())
        assertTrue(context.getString(R.string.cert_list_empty_view_title) in screen.texts())
        screen.tap(context.getString(R.string.cert_list_empty_view_request_certificate_button))
        // Robolectric records started intents instead of launching them. nextStartedActivity pops
        // the latest one, and its component must name the request activity.
        assertEquals(CertificateRequestActivity::class.java.name, shadowOf(screen.activity).nextStartedActivity.component!!.className)
    }
}
