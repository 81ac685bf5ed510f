/*
 * Builds the accessibility description for the PIN field: a placeholder string chosen by flow
 * type, a space, then the current value spelled out character by character.
 */
package app.quavinor

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.error.NavigationOrigin

class PinFieldSemantics(
    private val context: Context,
    private val flowType: NavigationOrigin?,
    private val pinValue: MutableState<String>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(properties: SemanticsPropertyReceiver) {
        // Only APPOINTMENT selects the DNI/NIE placeholder; any other origin, including null, uses
        // the DNI one.
        val pinHint = StringBuilder().append(
            context.getString(
                if (flowType == NavigationOrigin.APPOINTMENT)
                    R.string.cert_req_insert_dni_nie_text_field_placeholder
                else
                    R.string.cert_req_insert_dni_text_field_placeholder
            )
        ).append(' ')
        // Each character is followed by a space so it is read out separately
        val descriptions = pinValue.value.map {
            "${it} "
        }
        // For the value "12" the result is "<placeholder> 1 2 ", ending with a trailing space.
        properties.contentDescription = pinHint.append(descriptions.joinToString("")).toString()
    }
}
