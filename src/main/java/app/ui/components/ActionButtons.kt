/*
 * Stacks two full-width buttons in a column, a primary one above a secondary one, each running the
 * lambda it is given; the caller owns both actions and this composable keeps no state.
 */
package app.ui.components

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * The two buttons at the foot of the install success screen: share the certificate, then open the
 * certificates list.
 */
@Composable
fun ActionButtons(shareAction: () -> Unit, openCertificateListAction: () -> Unit) {
    Column {
        FnmtButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = shareAction,
            style = ButtonStyle.PRIMARY,
            text = stringResource(R.string.cert_download_success_share_button)
        )
        // Fixed gap between the two buttons, taken from the shared margin dimensions.
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        FnmtButton(
            modifier = Modifier.fillMaxWidth(),
            onClick = openCertificateListAction,
            style = ButtonStyle.SECONDARY,
            text = stringResource(R.string.cert_download_success_certificates_button)
        )
        // The 32 margin after the last button belongs to this column, so a caller placing it at
        // the bottom of a screen needs no extra spacing below.
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
    }
}
