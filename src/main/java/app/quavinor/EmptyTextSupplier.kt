/*
 * Returns a separate mutable Compose state, initialised to an empty string, every time it is
 * invoked.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyTextSupplier : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
