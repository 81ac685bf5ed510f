package app.dnie

import androidx.core.content.edit
import app.certstore.AlertStore
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

/**
 * Runs the same reset as the no-data action: it clears the error and report, removes "dnieDataKey"
 * from the encrypted prefs and sets fromDorraRex, but then sends the user to CAN entry.
 */
class ClearDnieSessionAction(private val viewModel: DnieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
        viewModel.reportError.value = null
        val securePrefs = viewModel.analytics as AlertStore
        securePrefs.encryptedPrefs.edit { remove("dnieDataKey") }
        viewModel.navigatorManager.params.fromDorraRex = true
        viewModel.navigatorManager.navigateToInsertCan()
    }
}
