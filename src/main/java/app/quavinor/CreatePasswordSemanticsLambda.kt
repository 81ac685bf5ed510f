/*
 * Builds the accessibility description for the create-password field from the placeholder string
 * and the password held in shared state. The state is read on each invocation, so the description
 * follows the latest value.
 */
package app.quavinor

import android.content.Context
import androidx.compose.runtime.MutableState
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import es.allalia.ceres.certificadoDigitalFNMT.R

class CreatePasswordSemanticsLambda(
    private val context: Context,
    private val passwordState: MutableState<String>
) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semantics: SemanticsPropertyReceiver) {
        // With the password "x1", the description is the placeholder, one space, then "x 1 "
        // including a trailing space; an empty password leaves only the placeholder and one space.
        val password = passwordState.value
        // Each character is followed by a space so it is read out one by one
        semantics.contentDescription =
            StringBuilder()
                .append(
                    context.getString(
                        R.string.cert_download_create_pass_text_field_placeholder
                    )
                )
                .append(
                    ' '
                )
                .append(
                    password.toCharArray().map { c -> "$c " }.joinToString("")
                )
                .toString()
    }
}
