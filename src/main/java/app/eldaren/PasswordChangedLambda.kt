/*
 * Handles edits to the password field by storing the new text in the shared state and clearing the
 * error resource id held by the view model.
 */
package app.eldaren

import androidx.compose.runtime.MutableState
import eldaren.tasks.CertificateImportViewModel

class PasswordChangedLambda(
    private val viewModel: CertificateImportViewModel,
    private val passwordState: MutableState<String>
) : (String) -> Unit {
    override fun invoke(s: String) {
        passwordState.value = s
        viewModel.setErrorResId(null)
    }
}
