/*
 * Dismiss handler that forwards the router's pending alert message and version, or empty strings
 * when unset, to the view model's dialog together with the inverted expanded flag, then closes.
 */
package alerts

import androidx.compose.runtime.MutableState
import app.onboarding.NavigationRouter
import ui.alert2.AlertViewModel

class DismissAlertAction(
    private val viewModel: AlertViewModel,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val isExpanded: MutableState<Boolean>
) : () -> Unit {
    override operator fun invoke() {
        val params = navigatorManager.params
        val alertMessage = params.alertMessage ?: ""
        val alertVersion = params.alertVersion ?: ""
        // Because of the inversion, a collapsed state passes true.
        viewModel.showDialog(alertMessage, alertVersion, !isExpanded.value)
        onClose()
    }
}
