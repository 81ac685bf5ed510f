/*
 * Creates a fresh mutable Compose state initialised to false on each call.
 */
package app.quavinor

import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.MutableState

class FalseStateFactory : () -> MutableState<Boolean> {
    override fun invoke() = mutableStateOf(false)
}
