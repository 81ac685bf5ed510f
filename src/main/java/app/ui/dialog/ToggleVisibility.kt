/*
 * Flips the shared Boolean state on each invoke, so two calls restore it.
 */
package app.ui.dialog

import androidx.compose.runtime.MutableState

internal class ToggleVisibility(private val visible: MutableState<Boolean>) : () -> Unit {
    override fun invoke() {
        visible.value = !visible.value
    }
}
