/*
 * Icon button that toggles a shared visibility state; its icon reads that state's current value.
 */
package app.ui.dialog

import androidx.compose.material.IconButton
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.remember

@Composable
internal fun VisibilityToggleButton(visible: MutableState<Boolean>) {
    // Keyed on visible, so a new state object gets a new toggler.
    IconButton(onClick = remember(visible) { ToggleVisibility(visible) }) {
        VisibilityIcon(visible.value)
    }
}
