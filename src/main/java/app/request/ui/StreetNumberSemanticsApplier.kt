/*
 * Builds a field's accessibility description by joining a placeholder string resource and the view
 * model's certificateId with one space, applied as a Compose semantics lambda.
 */
package app.request.ui

import android.content.Context
import androidx.compose.ui.semantics.SemanticsPropertyReceiver
import androidx.compose.ui.semantics.contentDescription
import app.raus.RausState
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Spoken description of the company address field: its placeholder, then the typed address.
 */
class StreetNumberSemanticsApplier(private val context: Context, private val viewModel: RausState) : (SemanticsPropertyReceiver) -> Unit {
    override fun invoke(semanticsReceiver: SemanticsPropertyReceiver) {
        // Assigning replaces any description set earlier; the text is read from viewModel each
        // time the lambda runs.
        semanticsReceiver.contentDescription =
            context.getString(R.string.cert_req_ask_address_street_number_placeholder) + " " + viewModel.certificateId
    }
}
