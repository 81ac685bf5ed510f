/*
 * Builds the DNI field's accessibility description: the placeholder text, one space, then the
 * typed value with every character spaced out. For "1234A" the result is the placeholder followed
 * by " 1 2 3 4 A ", with a trailing space. An empty value leaves only the placeholder and a space.
 */
package app.request.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import es.allalia.ceres.certificadoDigitalFNMT.R

class DniSemanticsApplier internal constructor(private val context: Context, private val dniState: MutableState<String>) : (SemanticsPropertyReceiver) -> Unit {

	override operator fun invoke(semanticsReceiver: SemanticsPropertyReceiver) = semanticsReceiver.run {
		contentDescription = StringBuilder().apply {
			append(context.getString(R.string.cert_req_insert_dni_text_field_placeholder))
			append(' ')
			append(dniState.value.map { "$it " }.joinToString("")) // Each character followed by a space
		}.toString()
	}

}
