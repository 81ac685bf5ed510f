/*
 * Each call returns a fresh mutable Compose state holding false, so no two callers share an
 * instance.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

internal object FalseProvider : Function0<MutableState<Boolean>> {
    override fun invoke(): MutableState<Boolean> {
        return mutableStateOf(false)
    }
}
