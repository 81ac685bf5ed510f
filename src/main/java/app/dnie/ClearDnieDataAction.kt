/*
 * Clears the view model's error and report, deletes the saved DNIe data under "dnieDataKey" from
 * the encrypted prefs, sets fromDorraRex in the navigation params, then opens the no-data screen.
 */
package app.dnie

import androidx.core.content.edit
import app.certstore.AlertStore
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class ClearDnieDataAction(private val viewModel: DnieViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setError(null)
        viewModel.reportError.value = null
        val securePrefs = viewModel.analytics as AlertStore
        securePrefs.encryptedPrefs.edit { remove("dnieDataKey") }
        viewModel.navigatorManager.params.fromDorraRex = true
        viewModel.navigatorManager.navigateToNoData()
    }
}
