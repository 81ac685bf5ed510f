package es.allalia.ceres.certificadoDigitalFNMT.ui.alerts

import android.content.Intent
import android.view.ViewGroup
import androidx.test.core.app.ApplicationProvider
import app.certstore.AlertStore
import app.ui.error.ErrorLogger
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** The alerts from their activity: an alert handed over by Home opens as a new alert, else the stored
 * list (none stored, then one the user chose not to see again). */
@RunWith(RobolectricTestRunner::class)
class AlertsActivityTest {

    @Test
    fun homesAlertOpensAsNewAlertElseTheListShows() {
        val alert = Intent(ApplicationProvider.getApplicationContext(), AlertsActivity::class.java)
            .putExtra("alertTitle", "Aviso").putExtra("alertMessage", "Corte programado").putExtra("alertVersion", "7")
        val shown = Screens(Robolectric.buildActivity(AlertsActivity::class.java, alert).setup().get())
        assertTrue(shown.texts().containsAll(listOf("Aviso", "No volver a mostrar")))
        shown.tap("Continuar")
        assertTrue(shown.activity.isFinishing)
        val list = Screens(Robolectric.buildActivity(AlertsActivity::class.java).setup().get())
        assertTrue("No hay avisos" in list.texts())
        // A stored alert opened from the list and continued keeps its "don't show again".
        val store = AlertStore(ApplicationProvider.getApplicationContext(), ErrorLogger())
        store.saveAlerts(listOf(AlertResponseModel("8", "Corte programado", "Aviso", showAgain = false)))
        val stored = Screens(Robolectric.buildActivity(AlertsActivity::class.java).setup().get())
        // The list's lazy column composes the stored alert once the composition is laid out again.
        (stored.activity.findViewById<ViewGroup>(android.R.id.content)!!.getChildAt(0) as ViewGroup).getChildAt(0).requestLayout()
        stored.settle()
        stored.tap("Corte programado")
        stored.tap("Continuar")
        assertFalse(store.getAlerts().single().showAgain)
    }
}
