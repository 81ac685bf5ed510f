package app.quavinor

import androidx.compose.runtime.mutableStateOf
import functions.NoArgFunction

class EmptyStringStateFactory : NoArgFunction {
    /**
     * Each call creates a new state starting empty; calls never share state.
     */
    override fun invoke() = mutableStateOf("")
}
