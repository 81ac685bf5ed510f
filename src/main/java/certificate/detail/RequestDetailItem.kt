/*
 * Draws one certificate request as a card whose size follows its background image. The card has
 * three parts: a header row with the request number and logo, a middle column with the certificate
 * type, holder name and document number, and a footer holding the status badge. The display name
 * and onboarding type are derived from the given CertificateRequest before layout, and the header
 * changes when the font scale is large. Identifiers get spaced-out content descriptions so screen
 * readers spell them.
 */
package certificate.detail

import android.content.Context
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
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextOverflow
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import app.model.AppointmentType
import app.model.CertificateStatus
import onboarding.OnboardingType
import app.ui.theme.certificateDataTextStyle
import app.ui.theme.certificateTypeTextStyle
import app.ui.theme.requestNumberTextStyle
import app.compose.util.isLargeFontScale

@Composable
fun RequestDetailItem(request: CertificateRequest) {
    // The painter is loaded once and serves both for the aspect ratio and for painting the card
    // background.
    val backgroundPainter = painterResource(id = R.drawable.ic_request_detail_item_bg)
    // The card keeps the proportions of its background image.
    val backgroundRatio = backgroundPainter.intrinsicSize.width / backgroundPainter.intrinsicSize.height
    val context: Context = LocalContext.current

    // The full name is used only when name and second last name are both present and the
    // validation type is DNIE; for example "Ana", "Ruiz", "Gil" gives "Ana Ruiz Gil". Otherwise
    // the last name alone is used, and the email when that is empty too.
    val titleName = when {
        request.name.isNotEmpty() && request.secondLastName.isNotEmpty()
                && request.validationType == AppointmentType.DNIE.name -> "${request.name} ${request.lastName} ${request.secondLastName}"

        request.lastName.isNotEmpty() -> request.lastName
        else -> request.email
    }

    // The parsed type picks the certificate type label and decides whether the NIF is appended to
    // the document number.
    val onboardingType: OnboardingType = OnboardingType.parse(request.onboardingType)

    // The width is fixed by a dimension and the height follows from the ratio. FillBounds
    // stretches the background over the whole box.
    Box(
        modifier = Modifier
            .width(dimensionResource(id = R.dimen.cert_item_max_width))
            .aspectRatio(backgroundRatio)
            .paint(
                painter = backgroundPainter,
                contentScale = ContentScale.FillBounds
            ),
    ) {
        // The card padding applies to all three sections, and the column is centred vertically
        // inside the box.
        Column(
            modifier = Modifier
                .padding(all = dimensionResource(id = R.dimen.fnmt_margin_16))
                .align(Alignment.CenterStart)
        ) {
            // --- Request number and FNMT logo.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // With an empty request number, the header shows only the logo.
                if (request.requestNumber.isNotEmpty()) {
                    // The short label is chosen at large font scales; stringResource inserts the
                    // request number into the label's format argument.
                    Text(
                        text = stringResource(id = if (isLargeFontScale(context)) R.string.cert_list_detail_view_request_number_short else R.string.cert_list_detail_view_request_number, request.requestNumber),
                        modifier = Modifier
                            .semantics {
                                // The raw label still contains the %s placeholder, which is
                                // removed before the number is appended. For example, "AB12"
                                // becomes "A B 1 2 " after the label.
                                val label = if (isLargeFontScale(context)) {
                                    context.getString(R.string.cert_list_detail_view_request_number_short)
                                } else {
                                    context.getString(R.string.cert_list_detail_view_request_number)
                                }
                                // Characters are spaced so that they are read one by one.
                                contentDescription = label.replace("%s", "") + " " + request.requestNumber.map { "$it " }.joinToString("")
                            },
                        color = colorResource(id = R.color.fnmt_primary),
                        style = requestNumberTextStyle(context)
                    )
                }

                // At a large font scale the logo is dropped whenever a request number is shown,
                // leaving the whole row to the number. The weighted spacer pushes the logo to the
                // end of the row.
                if (!isLargeFontScale(context) || request.requestNumber.isEmpty()) {
                    Spacer(modifier = Modifier.weight(1f))

                    Image(
                        painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier
                            .size(
                                size = dimensionResource(id = R.dimen.cert_item_fnmt_icon_size)
                            )
                    )
                }
            }

            // --- Certificate type, holder name and document number.
            Column(
                modifier = Modifier.weight(1f),
                verticalArrangement = Arrangement.Center
            ) {
                // --- Certificate type.
                Text(
                    text = stringResource(id = if (onboardingType == OnboardingType.REPRESENTATIVE) R.string.cert_list_raus_detail_view_certificate_type
                    else R.string.cert_list_detail_view_certificate_type_citizen),
                    color = colorResource(id = R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = certificateTypeTextStyle(context),
                )

                // Keeps a small fixed gap between the type label and the holder name.
                Spacer(
                    modifier = Modifier
                        .height(dimensionResource(id = R.dimen.fnmt_margin_4))
                )

                // --- Certificate title.
                Text(
                    text = titleName,
                    color = colorResource(id = R.color.fnmt_dark),
                    overflow = TextOverflow.Ellipsis,
                    maxLines = 1,
                    style = certificateDataTextStyle(context),
                )

                // The document number is hidden when it is empty or starts with "TEMP"; the prefix
                // check is case-sensitive.
                if (request.dni.isNotEmpty() && !request.dni.startsWith(prefix = "TEMP", ignoreCase = false)) {
                    var dniText = request.dni.uppercase()

                    // Representatives with a NIF get both values, for example "12345678z" and
                    // "b1234567" give "12345678Z - B1234567".
                    if (request.nif.isNotEmpty() && onboardingType == OnboardingType.REPRESENTATIVE) {
                        dniText = "${request.dni.uppercase()} - ${request.nif.uppercase()}"
                    }

                    Spacer(
                        modifier = Modifier
                            .height(dimensionResource(id = R.dimen.fnmt_margin_4))
                    )

                    // The description is built from the final dniText, so the NIF is spelled out
                    // too when it is present.
                    Text(
                        text = dniText,
                        modifier = Modifier
                            .semantics {
                                // Characters are spaced so that they are read one by one.
                                contentDescription = dniText.map { "$it " }.joinToString("")
                            },
                        color = colorResource(id = R.color.fnmt_dark),
                        style = certificateDataTextStyle(context)
                    )
                }

                // This spacer takes the leftover height of the middle column, so the texts above
                // it stay together at the top.
                Spacer(modifier = Modifier.weight(1f))
            }

            // --- State.
            Row(
                horizontalArrangement = Arrangement.Center,
                verticalAlignment = Alignment.CenterVertically
            ) {
                // The weighted spacer pushes the status badge to the end of the footer row.
                Spacer(modifier = Modifier.weight(1f))

                // The stored status text is parsed into a CertificateStatus before the badge is
                // drawn.
                StatusBadge(CertificateStatus.parse(request.requestStatus), true)
            }
        }
    }
}
