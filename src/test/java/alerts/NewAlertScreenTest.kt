package alerts

import android.app.Application
import androidx.test.core.app.ApplicationProvider
import app.certstore.AlertStore
import app.onboarding.NavigationRouter
import app.ui.error.ErrorLogger
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel.AlertsViewModel
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import start.Screens
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** A new alert with "don't show again" ticked is kept but never shown again. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class NewAlertScreenTest {

    @Test
    fun dontShowAgainIsStored() {
        val store = AlertStore(ApplicationProvider.getApplicationContext(), ErrorLogger())
        store.saveAlerts(listOf(AlertResponseModel("7", "Corte programado", "Aviso", "Corte programado", "hoy", true)))
        NavigationRouter.defaultParams.apply {
            alertTitle = "Aviso"; alertMessage = "Corte programado"; alertVersion = "7"; notShowAlertEnabled = true
        }
        var closed = false
        val screen = Screens { NewAlertScreen(AlertsViewModel(store), NavigationRouter(), { closed = true }, NavigationOrigin.Default) }
        assertTrue("Aviso" in screen.texts())
        assertTrue("No volver a mostrar" in screen.texts())
        screen.tap()
        screen.tap("Continuar")
        assertEquals(true, closed)
        assertEquals(listOf(false), store.getAlerts().map { it.showAgain })
    }
}
