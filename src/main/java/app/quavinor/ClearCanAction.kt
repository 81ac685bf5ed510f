/*
 * Empties the held text state first, then passes null to the view model's setRetryLimit, resetting
 * both together.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase

internal class ClearCanAction(
    private val viewModel: CertificateViewModelBase,
    private val inputState: MutableState<String>,
) : Function0<Unit> {
    override fun invoke() {
        inputState.value = ""
        viewModel.setRetryLimit(null)
    }
}
