/*
 * Text-change callback that removes every space from the input, stores the result in textState,
 * then calls presenter.resetRequest(). For example, "AB 12" is stored as "AB12".
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase

class DniInputChangeHandler(val presenter: CertificateViewModelBase, val textState: MutableState<String>) : (String) -> Unit {
    override fun invoke(it: String) {
        val normalizedInput = it.replace(" ", "")
        textState.value = normalizedInput
        presenter.resetRequest()
    }
}
