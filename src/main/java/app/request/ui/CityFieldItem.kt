/*
 * Builds the city entry row of a lazy form list: a text field bound to viewModel.phone, with its
 * error message taken from viewModel.retries, followed by a fixed gap.
 */
package app.request.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusDirection
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.input.ImeAction
import app.raus.RausState
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Pressing Next on the keyboard moves focus down to the following field. Editing or clearing the
 * text sets retries to null, so any error shown goes away.
 */
fun LazyListScope.CityFieldItem(
    viewModel: RausState,
    listState: FocusManager
) {
    item {
        // isError and supportingResId both come from retries, so a non-null value both marks the
        // field red and supplies the message resource.
        passwordField(
            value = viewModel.phone,
            onChange = {
                viewModel.phone = it
                viewModel.retries = null
            },
            placeholderResId = R.string.cert_req_ask_address_city_placeholder,
            labelResId = R.string.cert_req_ask_address_city_title,
            imeAction = ImeAction.Next,
            onDoneOrNext = { listState.moveFocus(FocusDirection.Down) },
            isError = viewModel.retries != null,
            supportingResId = viewModel.retries,
            onClick = {
                viewModel.phone = ""
                viewModel.retries = null
            },
        )
        // Keeps a 32-margin gap below the field, inside the same list item.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
    }
}
