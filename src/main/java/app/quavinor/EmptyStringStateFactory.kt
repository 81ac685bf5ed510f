/*
 * Creates a fresh mutable Compose state holding an empty string on each call.
 */
package app.quavinor

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

class EmptyStringStateFactory : () -> MutableState<String> {
    override fun invoke() = mutableStateOf("")
}
