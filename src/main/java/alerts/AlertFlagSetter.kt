/*
 * Writes each received Boolean into the shared expanded state.
 */
package alerts

import androidx.compose.runtime.MutableState

class AlertFlagSetter(private val isExpanded: MutableState<Boolean>) : (Boolean) -> Unit {
    override operator fun invoke(value: Boolean) {
        isExpanded.value = value
    }
}
