package es.allalia.ceres.certificadoDigitalFNMT.ui.alerts

import android.content.Intent
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import start.Screens

/** Job 20 from its activity: an alert handed over by Home opens as a new alert, else the stored
 * list (none stored here). */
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
    }
}
