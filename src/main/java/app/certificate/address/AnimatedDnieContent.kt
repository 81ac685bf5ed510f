/*
 * Shows an error prompt whose title and message come from the view model's resource state;
 * dismissing it clears loading and reports false through DismissPromptAction.
 */
package app.certificate.address

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import app.ui.address.showError
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

@Composable
fun AnimatedVisibilityScope.AnimatedDnieContent(
    viewModel: DnieViewModel,
    onResult: (Boolean) -> Unit
) {
    showError(
        titleId = viewModel.titleRes.value,
        messageId = viewModel.subtitleRes.value,
        dismissCallback = DismissPromptAction(viewModel, onResult)
    )
}
