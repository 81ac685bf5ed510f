package es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer

import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Job 19 from its activity: with no card stored, the viewer offers to read one and, past its advice, asks for the CAN. */
@RunWith(RobolectricTestRunner::class)
class DorraRexActivityTest {
    @Test
    fun withNoCardStoredTheViewerLeadsToTheCan() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(DorraRexActivity::class.java).setup().get()
        val screen = Screens(activity)
        assertTrue(context.getString(R.string.dnie_viewer_main_no_data_title) in screen.texts())
        screen.tap(context.getString(R.string.dnie_viewer_main_no_data_button))
        screen.tap(context.getString(R.string.common_button_continue))
        assertEquals("dorraRexInsertCan", activity.navigatorManager.signNavController!!.currentDestination!!.route)
    }
}
