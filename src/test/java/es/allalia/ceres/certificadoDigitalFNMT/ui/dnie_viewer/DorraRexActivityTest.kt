package es.allalia.ceres.certificadoDigitalFNMT.ui.dnie_viewer

import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.certstore.AlertStore
import app.ui.error.ErrorLogger
import com.google.gson.Gson
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import es.gob.jmulticard.card.icao.Gender
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/**
 * The card viewer from its activity: with no card stored, the viewer offers to read one and, past its advice, asks for the CAN;
 * a valid CAN goes on to the read. A stored card is shown, its holder's sex as the read stores it.
 */
@RunWith(RobolectricTestRunner::class)
class DorraRexActivityTest {
    @Test
    fun withNoCardStoredTheViewerLeadsToTheCanAndTheRead() {
        val context = ApplicationProvider.getApplicationContext<android.app.Application>()
        val activity = Robolectric.buildActivity(DorraRexActivity::class.java).setup().get()
        val screen = Screens(activity)
        assertTrue(context.getString(R.string.dnie_viewer_main_no_data_title) in screen.texts())
        screen.tap(context.getString(R.string.dnie_viewer_main_no_data_button))
        screen.tap(context.getString(R.string.common_button_continue))
        fun route() = activity.navigatorManager.signNavController!!.currentDestination!!.route
        assertEquals("dorraRexInsertCan", route())
        screen.type("123456")
        screen.tap(context.getString(R.string.cert_req_insert_can_continue_button))
        assertEquals("dorraRexLastStep", route())

        // A card as the read stores it (the holder's sex by its jmulticard name): a male holder shows as male.
        AlertStore(context, ErrorLogger()).encryptedPrefs.edit { putString("dnieDataKey", Gson().toJson(DNIeDataModel("ANA",
            "PEREZ", "GIL", "12345678Z", "", false, "C/ MAYOR 1", "MADRID", "MADRID", "ESP", "", "", sex = Gender.MALE.name, docToSign = null))) }
        val shown = Screens(Robolectric.buildActivity(DorraRexActivity::class.java).setup().get()).texts()
        assertEquals("M", shown[shown.indexOf(context.getString(R.string.dnie_viewer_front_gender)) + 1])
    }
}
