/*
 * Builds the postal code row of the form list: a text field bound to viewModel.serial, with its
 * error message held in viewModel.length, followed by a fixed gap.
 */
package app.request.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import app.raus.RausState
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R

fun LazyListScope.PostalCodeFieldItem(
    viewModel: RausState,
    listState: FocusManager
) {
    item {
        // Editing or clearing sets length to null, so any error shown is removed. A non-null
        // length both flags the error and supplies the message resource.
        passwordField(
            value = viewModel.serial,
            onChange = {
                viewModel.serial = it
                viewModel.length = null
            },
            placeholderResId = R.string.cert_req_ask_address_postal_code_placeholder,
            labelResId = R.string.cert_req_ask_address_postal_code_title,
            imeAction = ImeAction.Next,
            onDoneOrNext = { listState.clearFocus() },
            isError = viewModel.length != null,
            supportingResId = viewModel.length,
            onClick = {
                viewModel.serial = ""
                viewModel.length = null
            },
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
    }
}
