/*
 * Emits up to three home-screen action buttons directly into the caller's layout, each shown only
 * when its flag in the remote-config home model is true, so a null model shows nothing. No Row or
 * Column is created here, so isVertical must match the caller's container: each spacer then adds
 * height in a column and width in a row. Each button only forwards its click lambda.
 */
package app.home.ui

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigHomeModel

@Composable
fun HomeButtons(
    model: RemoteConfigHomeModel?,
    isVertical: Boolean = true,
    requestClick: () -> Unit,
    listClick: () -> Unit,
    myInstalledCertificates: () -> Unit
) {

    // Comparing with true hides the button when the model is null and when the flag is null or
    // false.
    if (model?.requestCertificate == true) {
        FnmtButton(
            text = stringResource(R.string.home_main_certificate_request_button),
            style = ButtonStyle.PRIMARY,
            onClick = requestClick
        )
    }

    // The spacer is emitted together with this button and before it, separating it from whatever
    // the parent placed earlier.
    if (model?.certificatesList == true) {
        Spacer(
            modifier = if (isVertical) {
                Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16))
            } else {
                Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16))
            }
        )

        FnmtButton(
            text = stringResource(R.string.home_main_view_request_certificates_button),
            style = ButtonStyle.SECONDARY,
            onClick = listClick
        )
    }

    if (model?.installedList == true) {
        Spacer(
            modifier = if (isVertical) {
                Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16))
            } else {
                Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16))
            }
        )

        // The label reuses the menu dialog's certificates title string.
        FnmtButton(
            text = stringResource(R.string.menu_dialog_title_certificates),
            style = ButtonStyle.SECONDARY,
            onClick = myInstalledCertificates
        )
    }
}
