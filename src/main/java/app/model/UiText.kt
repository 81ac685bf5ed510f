/*
 * Describes UI text as resource ids, optionally with format arguments, resolved to strings during
 * composition; the Text case carries no content and resolves to null.
 */
package app.model

import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext

sealed class UiText {
    @Composable
    fun resolve(): String? {
        // Reading the configuration makes the text resolve again when it changes.
        LocalConfiguration.current
        val resources = LocalContext.current.resources
        return when (this) {
            is ResId -> resources.getString(resId)
            is Text -> null
            is ResIdFormatted -> resources.getString(resId, *formatArgs.toTypedArray())
        }
    }
    class Text : UiText() {
        /**
         * Every Text instance equals every other, so two Text values always compare equal.
         */
        override fun equals(other: Any?): Boolean = this === other || other is Text

        /**
         * Hashing by class keeps equal Text instances on the same hash code.
         */
        override fun hashCode(): Int = javaClass.hashCode()

        override fun toString(): String = "Text(text=null)"
    }
    data class ResId(val resId: Int) : UiText()
    data class ResIdFormatted(val resId: Int, val formatArgs: List<Any>) : UiText()
}
