/*
 * Turns a certificate status into a coloured, single-line label. StatusBadge picks the text from a
 * string resource for each status, then chooses the background and text colours. The highlighted
 * flag only changes the look of DOWNLOAD_READY and ACTIVE.
 */
package certificate.detail

import androidx.compose.foundation.background
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import androidx.compose.ui.draw.clip
import androidx.compose.ui.unit.dp
import app.model.CertificateStatus
import app.ui.theme.labelTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Badge showing the status of a certificate, with highlighted colours for
 * download-ready and active certificates.
 */
@Composable
fun StatusBadge(status: CertificateStatus, highlighted: Boolean = false) {
    val context = LocalContext.current

    // The when covers every CertificateStatus value without an else, so a new status fails to
    // compile until it gets a string here and a colour below.
    val statusStringId = when(status) {
        CertificateStatus.DOWNLOAD_READY -> R.string.cert_list_item_status_download
        CertificateStatus.PENDING_VALIDATION ->
            R.string.cert_list_item_status_pending_validation
        CertificateStatus.DENIED ->
            R.string.cert_list_item_status_denied
        CertificateStatus.PENDING_IDENTIFICATION -> R.string.cert_list_item_status_pending_identification
        CertificateStatus.PENDING_EMAIL_VALIDATION -> R.string.cert_list_item_status_pending_email_confirmation
        CertificateStatus.PENDING_PAYMENT -> R.string.cert_list_item_status_pending_payment
        CertificateStatus.ACTIVE -> R.string.cert_list_item_status_active
        CertificateStatus.EXPIRED -> R.string.cert_list_item_status_expired
        CertificateStatus.REVOKED -> R.string.cert_list_item_status_revoked
        CertificateStatus.UNDEFINED -> R.string.cert_list_item_status_undefined
    }

    val statusString = stringResource(statusStringId)
    val dimens = dimensionResource(R.dimen.cert_item_status_corner_radius)

    // Order matters: clipping before the background gives the colour rounded corners, and the 4 dp
    // padding comes last so it sits inside the coloured area.
    val modifier = Modifier
        .clip(RoundedCornerShape(dimens))
        .background(
            colorResource(
                when {
                    // Highlighted badges use the light variants. For example, highlighted ACTIVE
                    // gets fnmt_success_light behind fnmt_success text.
                    highlighted && (status == CertificateStatus.DOWNLOAD_READY) ->
                        R.color.fnmt_primary_light
                    highlighted && (status == CertificateStatus.ACTIVE) ->
                        R.color.fnmt_success_light
                    else -> when(status) {
                        // This branch covers unhighlighted badges and highlighted badges of any
                        // other status. Pending states and UNDEFINED use warning; DENIED, EXPIRED
                        // and REVOKED use error.
                        CertificateStatus.DOWNLOAD_READY -> R.color.fnmt_primary
                        CertificateStatus.PENDING_VALIDATION,
                        CertificateStatus.PENDING_IDENTIFICATION,
                        CertificateStatus.PENDING_EMAIL_VALIDATION,
                        CertificateStatus.PENDING_PAYMENT,
                        CertificateStatus.UNDEFINED ->
                            R.color.fnmt_warning
                        CertificateStatus.DENIED,
                        CertificateStatus.EXPIRED,
                        CertificateStatus.REVOKED ->
                            R.color.fnmt_error
                        CertificateStatus.ACTIVE -> R.color.fnmt_success
                    }
                }
            )
        ).padding(4.dp)

    // The text colour pairs with the background: the strong colour on the light highlighted
    // background, otherwise fnmt_neutral. Highlighted EXPIRED, for instance, still shows neutral
    // text on fnmt_error.
    val color = when {
        highlighted && (status == CertificateStatus.DOWNLOAD_READY) ->
            R.color.fnmt_primary
        highlighted && (status == CertificateStatus.ACTIVE) ->
            R.color.fnmt_success
        else -> R.color.fnmt_neutral
    }

    // With softWrap off, maxLines 1 and Ellipsis, the badge stays one line high and long
    // translations are cut with an ellipsis instead of wrapping.
    Text(
        modifier = modifier,
        text = statusString,
        color = colorResource(color),
        style = labelTextStyle(context),
        softWrap = false,
        overflow = TextOverflow.Ellipsis,
        maxLines = 1
    )
}
