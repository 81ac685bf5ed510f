/*
 * When invoked, empties the password state, then calls onStop on the form view model.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase

class ClearPasswordLambda(
    private val formViewModel: CertificateViewModelBase,
    private val passwordState: MutableState<String>
) :
    () -> Unit {
    override fun invoke() {
        passwordState.value = ""
        formViewModel.onStop()
    }
}
