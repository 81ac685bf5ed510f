/*
 * Draws one certificate request as a tappable card whose background image sets its shape. A top
 * row shows the parsed status badge, and a bottom block shows the request number, a display name
 * and an identity line. Each of these is chosen from fields of CertificateRequest, and empty
 * fields make their lines drop out. The large font scale check is read several times. When it is
 * set, the decorative icon is hidden and shorter labels are used. An ImportedCertificateItem is
 * laid over the right edge of the card.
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import app.compose.util.isLargeFontScale
import app.model.CertificateStatus
import app.model.AppointmentType
import onboarding.OnboardingType
import app.ui.theme.TextStyles
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

@Composable
fun CertificateListItem(
    item: CertificateRequest,
    onDetail: (CertificateRequest) -> Unit
) {
    val background = painterResource(R.drawable.ic_request_item_bg)
    // Keep the card at the aspect ratio of its background image
    val ratio = background.intrinsicSize.width / background.intrinsicSize.height
    val context = LocalContext.current
    // The width comes from a fixed dimension and the height follows from the ratio. A tap anywhere
    // on the card passes the whole item to onDetail.
    Box(
        modifier = Modifier
            .width(dimensionResource(R.dimen.cert_item_max_width))
            .aspectRatio(ratio)
            .paint(background, contentScale = ContentScale.FillBounds)
            .clickable { onDetail(item) }
    ) {
        Column(
            modifier = Modifier.padding(dimensionResource(R.dimen.fnmt_margin_16))
        ) {
            Row(
                modifier = Modifier.padding(end = dimensionResource(R.dimen.fnmt_margin_16)),
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The raw requestStatus string is converted through CertificateStatus.parse before
                // it is shown.
                StatusBadge(
                    status = CertificateStatus.parse(item.requestStatus)
                )
                // With a large font scale, both the spacer and the icon are left out, so the badge
                // keeps the row's full width.
                if (!isLargeFontScale(context)) {
                    Spacer(modifier = Modifier.weight(1f))
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.cert_item_fnmt_icon_size))
                    )
                }
            }
            // This weighted spacer takes the height the column leaves over, which separates the
            // badge row from the text block.
            Spacer(modifier = Modifier.weight(1f))
            Column(verticalArrangement = Arrangement.Center) {
                if (item.requestNumber.isNotEmpty()) {
                    // The visible text and the spoken label below use the same font scale check,
                    // so both pick the short or the full string together.
                    Text(
                        text = stringResource(
                            if (isLargeFontScale(context)) R.string.cert_list_item_request_code_short
                            else R.string.cert_list_item_request_code,
                            item.requestNumber
                        ),
                        // Read the request number out character by character
                        modifier = Modifier.semantics {
                            // The format string is read raw and its %s placeholder is removed. The
                            // number is then appended with a space after every character. For
                            // example, request number "A12" becomes "A 1 2 " after the label, so
                            // the number is spoken one character at a time rather than as a whole
                            // number.
                            val label = if (isLargeFontScale(context)) {
                                context.getString(R.string.cert_list_item_request_code_short)
                            } else {
                                context.getString(R.string.cert_list_item_request_code)
                            }
                            contentDescription = label.replace("%s", "") + " " + item.requestNumber.map { "$it " }.joinToString("")
                        },
                        color = colorResource(R.color.fnmt_primary),
                        style = TextStyles.createMediumTextStyle(context)
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                // Nombre y apellidos
                val fullName =
                    if (!item.name.isEmpty() && !item.secondLastName.isEmpty() && item.validationType == AppointmentType.DNIE.name
                    ) {
                        item.name + " " + item.lastName + " " + item.secondLastName
                    } else if (item.lastName.isNotEmpty()) {
                        item.lastName
                    } else {
                        item.email
                    }

                // Long names are cut to one line with an ellipsis, and the end padding keeps them
                // off the card's right edge.
                Text(
                    text = fullName,
                    modifier = Modifier.padding(end = dimensionResource(R.dimen.fnmt_margin_16)),
                    color = colorResource(R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = TextStyles.createHeading4Style(context)
                )
                // Fila de DNI
                if (!item.dni.isEmpty() && !item.dni.contains("TEMP")) {
                    // The dni is skipped when it contains the exact, case-sensitive text "TEMP".
                    // For a REPRESENTATIVE onboarding, dni "x1" and nif "b2" are shown as "X1 -
                    // B2".
                    val value = if (item.onboardingType == OnboardingType.REPRESENTATIVE.name) {
                        item.dni.uppercase() + " - " + item.nif.uppercase()
                    } else {
                        item.dni.uppercase()
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                    Text(
                        text = value,
                        color = colorResource(R.color.fnmt_dark),
                        style = TextStyles.createHeading4Style(context)
                    )
                } else if (!item.nif.isEmpty()) {
                    // Reached when the dni is empty or contains "TEMP", so the nif alone is shown,
                    // uppercased, whenever it is non-empty.
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_4)))
                    Text(
                        text = item.nif.uppercase(),
                        color = colorResource(R.color.fnmt_dark),
                        style = TextStyles.createHeading4Style(context)
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
            }
        }
        // Drawn last inside the Box, so it sits on top of the card, centred on its right edge,
        // with its onboarding type parsed from the stored string and no certificate passed.
        ImportedCertificateItem(
            modifier = Modifier.align(Alignment.CenterEnd),
            onboardingType = OnboardingType.parse(item.onboardingType),
            certificate = null
        )
    }
}
