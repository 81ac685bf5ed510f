/*
 * Renders one imported certificate as a tappable card whose width comes from a dimension resource
 * and whose height follows the background drawable's shape. Inside sits a padded column holding
 * one row: a text column for name, issuer and expiry, and an optional icon column. Tapping
 * anywhere on the card passes the same item back to onClick. The icon column is left out when
 * isLargeFontScale reports true, so the text column can use the whole row.
 */
package ui.certificates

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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextOverflow
import app.compose.util.isLargeFontScale
import app.ui.theme.bodyTextStyle
import app.ui.theme.detailTextStyle
import app.ui.theme.titleTextStyle
import app.utils.isTestCertificateAuthority
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

/**
 * Text styles are built from the current context. Colours and sizes come from resources, so the
 * card follows the active theme and screen density.
 */
@Composable
fun drawCertificateItem(item: ImportedCertificate, onClick: (ImportedCertificate) -> Unit) {

    val ctx = LocalContext.current
    val itemBackground = painterResource(id = R.drawable.ic_request_detail_item_bg)
    // The card keeps the aspect ratio of its background drawable
    val backgroundRatio = itemBackground.intrinsicSize.width / itemBackground.intrinsicSize.height
    // The width is fixed and aspectRatio derives the height from it. For example, a drawable twice
    // as wide as it is tall on a 300dp-wide card gives a 150dp height. Because the box already has
    // the drawable's proportions, FillBounds does not distort the background.
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.cert_item_max_width))
            .aspectRatio(backgroundRatio)
            .paint(itemBackground, contentScale = ContentScale.FillBounds)
            .clickable { onClick.invoke(item) },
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
                // weight(1f) makes this column take whatever width is left after the icon column
                // is measured. When the icon is hidden, it spans the full row.
                Column(
                    modifier = Modifier.weight(1f),
                    verticalArrangement = Arrangement.Center
                ) {
                    // Only the common name is capped at two lines and ellipsized. The issuer and
                    // expiry lines can wrap freely.
                    Text(
                        text = item.commonName,
                        color = colorResource(id = R.color.fnmt_dark),
                        overflow = TextOverflow.Ellipsis,
                        maxLines = 2,
                        style = titleTextStyle(ctx)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_8)))
                    // The issuer and expiration date are inserted into formatted string resources
                    // rather than shown raw.
                    Text(
                        text = stringResource(
                            R.string.file_sign_picker_item_issuer, item.issuer
                        ), color = colorResource(id = R.color.fnmt_dark),
                        style = bodyTextStyle(ctx)
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                    Text(
                        text = stringResource(
                            R.string.file_sign_picker_item_expiration_date,
                            item.expirationDate
                        ),
                        color = colorResource(id = R.color.fnmt_primary),
                        style = detailTextStyle(ctx)
                    )
                }
                // With large font scaling the icon is dropped entirely instead of shrunk, leaving
                // more room for the enlarged text.
                if (!isLargeFontScale(ctx)) {
                    Column(
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.End
                    ) {
                        // The match on "FNMT" is case-sensitive because ignoreCase is false.
                        // Issuers containing it, or flagged as a test authority, get the FNMT
                        // icon; all others get the generic import icon. A null contentDescription
                        // means accessibility services skip the image.
                        Image(painter = painterResource(id = if (item.issuer.contains("FNMT", false) || item.issuer.isTestCertificateAuthority
                        ) R.drawable.ic_fnmt_icon_black else R.drawable.ic_cert_import),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.cert_item_fnmt_icon_size))
                        )
                    }
                }
            }


        }
    }

}
