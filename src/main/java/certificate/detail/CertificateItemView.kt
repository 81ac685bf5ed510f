/*
 * Draws one certificate as a card sized by its background drawable: the width comes from
 * cert_item_max_width and the height from the drawable's aspect ratio. Over that background, a
 * padded column stacks an issuer icon row, then the holder name, issuer and expiration date, then
 * a status badge row. The holder name and the icon are derived from the ImportedCertificate before
 * layout. The badge state comes from CertificateStatus.parse on the stored state string.
 */
package certificate.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.paint
import androidx.compose.ui.layout.ContentScale
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.text.style.TextOverflow
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import app.model.CertificateStatus
import app.ui.theme.itemTextStyle
import app.utils.isTestCertificateAuthority

@Composable
fun CertificateItem(imported: ImportedCertificate) {
    // For example, a 300x150 drawable gives a ratio of 2.0, so aspectRatio makes the box half as
    // tall as its width.
    val backgroundPainter = painterResource(R.drawable.ic_request_detail_item_bg)
    // The item keeps the proportions of its background drawable
    val backgroundRatio = backgroundPainter.intrinsicSize.width / backgroundPainter.intrinsicSize.height
    val context = LocalContext.current
    // Uses name and surname when both exist; otherwise it strips the document number and any " - "
    // from the common name. For example, "HOLDER NAME - 12345678Z" with document "12345678Z" first
    // becomes "HOLDER NAME - ", then "HOLDER NAME".
    val certName =
        if (imported.name.isNotEmpty() && imported.surname.isNotEmpty()) {
            "${imported.name} ${imported.surname}"
        } else {
            imported.commonName.replace(imported.document, "").replace(" - ", "")
        }
    // Issuers whose text contains the checked marker, or that isTestCertificateAuthority accepts,
    // get the black icon drawable; any other issuer gets the generic import icon.
    val iconId =
        if (imported.issuer.contains("FNMT") || imported.issuer.isTestCertificateAuthority)
            R.drawable.ic_fnmt_icon_black
        else
            R.drawable.ic_cert_import

    // The width is fixed by a dimension resource and the height follows backgroundRatio, while
    // FillWidth scales the painter to that width.
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.cert_item_max_width))
            .aspectRatio(backgroundRatio)
            .paint(backgroundPainter, contentScale = ContentScale.FillWidth)
    ) {
        Column(
            modifier = Modifier
                .padding(dimensionResource(R.dimen.fnmt_margin_16))
                .align(Alignment.CenterStart)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer takes the row's spare width, so the icon is placed after it.
                Spacer(Modifier.weight(1f))
                Image(
                    painter = painterResource(iconId),
                    contentDescription = null,
                    modifier = Modifier.size(dimensionResource(R.dimen.cert_item_fnmt_icon_size))
                )
            }
            // weight(1f) gives this block the column height left between the icon row and the
            // badge row, and its texts are centred vertically within that space.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Only the name is limited to one line with an ellipsis; the issuer and date texts
                // have no line limit.
                Text(
                    text = certName,
                    color = colorResource(R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = itemTextStyle(context)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                Text(
                    text = imported.issuer,
                    color = colorResource(R.color.fnmt_dark),
                    style = itemTextStyle(context)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                Text(
                    text = imported.expirationDate,
                    color = colorResource(R.color.fnmt_dark),
                    style = itemTextStyle(context)
                )
            }
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(Modifier.weight(1f))
                // highlighted is true for every item, so only the parsed state varies the badge.
                StatusBadge(
                    CertificateStatus.parse(imported.state), highlighted = true
                )
            }
        }
    }
}
