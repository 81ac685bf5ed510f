package app.quavinor

import androidx.compose.runtime.mutableStateOf

// Crea el valor inicial vacío
object EmptyStringProvider : () -> Any? {
    /**
     * A stateless object, so one shared instance serves every caller.
     */
    override fun invoke(): Any? = mutableStateOf("")
}
