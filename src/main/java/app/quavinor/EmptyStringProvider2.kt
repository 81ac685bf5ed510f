/*
 * Singleton factory in which each call creates a new, separate MutableState holding an empty
 * string.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStringProvider2 : () -> MutableState<String> {
    override fun invoke(): MutableState<String> {
        return mutableStateOf("")
    }
}
