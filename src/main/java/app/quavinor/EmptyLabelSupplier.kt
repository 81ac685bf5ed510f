/*
 * Each invocation creates and returns a new mutable Compose state whose value is empty.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyLabelSupplier : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
