package app.request.ui

import android.content.Context
import androidx.compose.runtime.MutableState
import es.allalia.ceres.certificadoDigitalFNMT.R

class DniSemanticsApplier internal constructor(private val context: Context, private val dniState: MutableState<String>) : (s1.x_2) -> Unit {

	/**
	 * Builds the spoken description from the placeholder text and the current DNI value.
	 */
	override operator fun invoke(semanticsReceiver: s1.x_2) = s1.u_2.b(
		semanticsReceiver, StringBuilder().apply {
			// The placeholder comes first, then a single space, then each entered character.
			append(context.getString(R.string.cert_req_insert_dni_text_field_placeholder))
			append(' ')
			append(dniState.value.map { "$it " }) // Each character followed by a space
		}.toString()
	)

}
