/*
 * Writes upper-cased, trimmed text into textState and resets selectedIdState to null on every
 * edit, so "x1 " is stored as "X1".
 */
package app.request.ui

import androidx.compose.runtime.MutableState
import java.util.Locale

class UppercaseTextStateSetter internal constructor(
	private val textState: MutableState<String>,
	private val selectedIdState: MutableState<Int?>
) : (String) -> Unit {

	override operator fun invoke(text: String) {
		val cleaned = text.uppercase(Locale.ROOT).trim().toString()
		textState.value = cleaned
		selectedIdState.value = null
	}
}
