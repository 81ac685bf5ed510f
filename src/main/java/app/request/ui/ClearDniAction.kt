package app.request.ui

import androidx.compose.runtime.MutableState

/**
 * Clear button of the representative's DNI field: empties the text and drops its error.
 */
class ClearDniAction(
    private val dniState: MutableState<String>,
    private val errorState: MutableState<Int?>,
) : () -> Unit {
    override fun invoke() {
        dniState.value = ""
        errorState.value = null
    }
}
