/*
 * Draws one certificate card: a background image kept at its own aspect ratio, with the
 * certificate holder's common name, the issuer's common name, the expiry date and a status badge
 * over it. All values are read from the entry's certificate on each composition, and the issuer
 * name decides which icon fills the top row.
 */
package ze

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
import androidx.compose.material3.Text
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
import certificate.detail.StatusBadge
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.gob.afirma.core.misc.AOUtil
import app.compose.util.isLargeFontScale
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.utils.isTestCertificateAuthority
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Locale

@Composable
fun CertificateItem(item: FNMTCertEntry) {

    val context = LocalContext.current
    val bgItemPainter = painterResource(R.drawable.ic_request_detail_item_bg)
    // This is the width-to-height ratio of the drawable's intrinsic size; with the fixed card
    // width, aspectRatio then sets the height so FillBounds does not distort the image. For
    // example, a 300 by 150 drawable gives 2, so a 320 wide card is 160 tall.
    val bgItemAspectRatio = bgItemPainter.intrinsicSize.width/bgItemPainter.intrinsicSize.height
    // The entry must hold an X.509 certificate; any other certificate type fails this cast during
    // composition.
    val certificate = item.privateKeyEntry.certificate as X509Certificate
    val certificateCN = AOUtil.getCN(certificate.subjectX500Principal.toString())
    val issuerCN = AOUtil.getCN(certificate.issuerDN.toString())
    // The date stays empty if formatting throws, so the third text line renders blank instead of
    // breaking the card.
    var expirationDateValue = ""
    try {
        val sdf = SimpleDateFormat("dd/MM/yyyy", Locale.getDefault())
        // The pattern is fixed as day/month/year, so an expiry on 5 March 2030 shows as
        // 05/03/2030.
        expirationDateValue = sdf.format(certificate.notAfter)
    } catch (e: Throwable) {
        //do nothing
    }
    // An issuer name containing FNMT, or one that isTestCertificateAuthority accepts, gets the
    // FNMT icon; any other issuer gets the imported-certificate icon.
    val fnmtIconResource = if (issuerCN.contains("FNMT") || issuerCN.isTestCertificateAuthority) {
        R.drawable.ic_fnmt_icon_black
    } else {
        R.drawable.ic_cert_import
    }

    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.cert_item_max_width))
            .aspectRatio(bgItemAspectRatio)
            .paint(painter = bgItemPainter, contentScale = ContentScale.FillBounds)
    ) {

        Column(
            modifier = Modifier
                .padding(all = dimensionResource(R.dimen.fnmt_margin_16))
                .align(Alignment.Center)
        ) {
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // Under large font scaling, the icon and its spacer are left out, so this row
                // stays empty.
                if (!isLargeFontScale(context)) {
                    // The weighted spacer pushes the icon toward the row's end.
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(fnmtIconResource),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource(R.dimen.cert_item_fnmt_icon_size))
                    )
                }

            }

            // Through its weight, the text block takes the Column's leftover height, which keeps
            // the icon row at the top and the badge row at the bottom.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // Only the holder name is capped at one ellipsized line; the issuer and date lines
                // may wrap.
                Text(
                    text = certificateCN,
                    color = colorResource(R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_8)))
                Text(
                    text = issuerCN,
                    color = colorResource(R.color.fnmt_dark),
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                Text(
                    text = expirationDateValue,
                    color = colorResource(R.color.fnmt_dark),
                    style = bodyTextStyle(context)
                )
            }

            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                Spacer(modifier = Modifier.weight(1f))
                // Every card shows its entry's state with highlighted set to true.
                StatusBadge(status = item.state, highlighted = true)
            }

        }

    }
}
