/*
 * Supplies a new Compose mutable state holding an empty string per call.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyHintSupplier : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
