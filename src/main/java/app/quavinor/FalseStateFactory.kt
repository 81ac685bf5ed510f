package app.quavinor

import androidx.compose.runtime.mutableStateOf
import functions.NoArgFunction

class FalseStateFactory : NoArgFunction {
    /**
     * Each call creates a new Boolean state starting false; none are shared.
     */
    override fun invoke() = mutableStateOf(false)
}
