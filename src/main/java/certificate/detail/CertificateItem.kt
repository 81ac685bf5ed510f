/*
 * Renders one imported certificate as a clickable card whose height follows the proportions of its
 * background drawable, and passes the same item to onDetail when tapped. Inside, a top row holds
 * the status badge and an issuer icon, a flexible gap follows, then the subject and issuer texts
 * sit at the bottom, with an ImportedCertificateItem overlay pinned to the top-right corner.
 */
package certificate.detail

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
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
import app.ui.theme.defaultTextStyle
import app.compose.util.isLargeFontScale
import app.model.CertificateStatus
import app.utils.isTestCertificateAuthority

@Composable
fun CertificateItem(item: ImportedCertificate, onDetail: (ImportedCertificate) -> Unit) {
    val background = painterResource(id = R.drawable.ic_request_item_bg)
    // Width divided by height of the drawable. With the fixed width set below, the card height
    // becomes width / ratio, so a 300x150 drawable gives 2 and a 320dp-wide card is 160dp tall.
    val aspectRatio = background.intrinsicSize.width / background.intrinsicSize.height
    // Without name and surname, the common name is shown without the document and the separator
    val subjectText = if (item.name.isNotEmpty() && item.surname.isNotEmpty()) {
        item.name + " " + item.surname
    } else {
        // For example, a common name of "NAME SURNAME - 123X" with document "123X" becomes "NAME
        // SURNAME - ", then "NAME SURNAME" once " - " is removed.
        item.commonName.replace(item.document, "").replace(" - ", "")
    }

    Box(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.cert_item_max_width))
            .aspectRatio(aspectRatio)
            .paint(background, contentScale = ContentScale.FillBounds)
            .clickable { onDetail(item) }
    ) {
        Column(modifier = Modifier.padding(dimensionResource(id = R.dimen.fnmt_margin_16))) {
            Row(
                modifier = Modifier.padding(end = dimensionResource(id = R.dimen.fnmt_margin_16)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The raw state string is turned into a CertificateStatus before the badge shows
                // it.
                StatusBadge(CertificateStatus.parse(item.state))
                // At large font scales the spacer and icon are left out, so the badge keeps the
                // full row width.
                if (!isLargeFontScale(LocalContext.current)) {
                    Spacer(modifier = Modifier.weight(1f))
                    // The generic import icon is used only when the issuer neither contains "FNMT"
                    // (case-sensitive) nor is a test authority.
                    val iconRes = if (!item.issuer.contains("FNMT") && !item.issuer.isTestCertificateAuthority) {
                        R.drawable.ic_cert_import
                    } else {
                        R.drawable.ic_fnmt_icon_black
                    }
                    Image(
                        painter = painterResource(id = iconRes),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.cert_item_fnmt_icon_size))
                    )
                }
            }
            // The weighted spacer takes the leftover height of the fixed-size card and pushes the
            // text block toward the bottom.
            Spacer(modifier = Modifier.weight(1f))
            Column(verticalArrangement = Arrangement.Center) {
                Text(
                    text = subjectText,
                    modifier = Modifier.padding(end = dimensionResource(id = R.dimen.fnmt_margin_16)),
                    color = colorResource(id = R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 2,
                    style = defaultTextStyle(LocalContext.current)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_4)))
                Text(
                    text = item.issuer,
                    color = colorResource(id = R.color.fnmt_dark),
                    style = defaultTextStyle(LocalContext.current)
                )
            }
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
        }
        // Because it is declared after the Column, this overlay is drawn on top of the card
        // content.
        ImportedCertificateItem(
            modifier = Modifier.align(Alignment.TopEnd),
            certificate = item
        )
    }
}
