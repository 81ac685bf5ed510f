/*
 * Supplies a new Compose state holding an empty string each time it is invoked.
 */
package app.eldaren

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

object EmptyStringProvider : () -> MutableState<String> {
    override fun invoke(): MutableState<String> = mutableStateOf("")
}
