/*
 * Composable that lays out the read-only personal data block of a certificate request detail: a
 * title, then a column of fields, each preceded by a spacer. It first derives a display name from
 * the request, then shows name, DNI, NIF, email, request number and expiry date, skipping most of
 * them when empty. Every field goes through passwordField with readOnly set and no-op callbacks.
 * DNI, NIF and request number also get a content description that spells the value out.
 */
package certificate.detail

import androidx.compose.ui.res.dimensionResource
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.model.AppointmentType
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import app.ui.theme.bodyTextStyle

/**
 * Renders user data section.
 *
 * @param request Certificate request with personal data.
 */
@Composable
fun renderUserData(
    request: CertificateRequest
) {
    // Context is captured once because the semantics lambdas below are not composable, so they
    // call getString instead of stringResource.
    val cont = LocalContext.current
    // The full name needs name and second last name non-empty and a validation type equal to the
    // DNIE enum name; lastName itself is not checked here.
    val hasFullName = request.name.isNotEmpty()
            && request.secondLastName.isNotEmpty()
            && request.validationType == AppointmentType.DNIE.name
    // For example, "Ana", "Ruiz", "Gil" with DNIE gives "Ana Ruiz Gil"; otherwise lastName alone
    // if set, else the email as a fallback.
    val fullName = if (hasFullName) {
        "${request.name} ${request.lastName} ${request.secondLastName}"
    } else if (request.lastName.isNotEmpty()) {
        request.lastName
    } else {
        request.email
    }

    // The bare Modifier companion, so each element chains from an empty modifier and nothing
    // accumulates between rows.
    val auxModifier = Modifier

    Spacer(
        modifier = auxModifier.size(
            dimensionResource(R.dimen.fnmt_margin_24)
        )
    )

    Text(
        text = stringResource(R.string.cert_list_detail_view_user_data_title),
        style = bodyTextStyle(cont),
        modifier = auxModifier.fillMaxWidth(),
        color = colorResource(R.color.fnmt_dark)
    )

    // Hides the name row when the email fallback was taken; it also hides it if lastName happens
    // to equal the email.
    if (fullName != request.email) {
        Spacer(
            modifier = auxModifier.size(
                dimensionResource(R.dimen.fnmt_margin_24)
            )
        )
        // Label and placeholder pick the same resource through mirrored conditions: name for the
        // full name, last name otherwise.
        passwordField(
            value = fullName,
            onChange = {},
            labelResId = if(hasFullName) R.string.cert_list_detail_view_user_data_name
            else R.string.cert_list_detail_view_user_data_last_name,
            placeholderResId = if(!hasFullName) R.string.cert_list_detail_view_user_data_last_name
            else R.string.cert_list_detail_view_user_data_name,
            isError = false,
            onDoneOrNext = {},
            readOnly = true
        )
    }
    // Identifiers are announced character by character for screen readers
    if (request.dni.isNotEmpty() && !request.dni.contains("TEMP")) {
        // Besides being non-empty, the DNI must not contain the substring TEMP to be shown.
        Spacer(
            modifier = auxModifier.size(
                dimensionResource(R.dimen.fnmt_margin_16)
            )
        )
        passwordField(
            value = request.dni,
            onChange = {},
            labelResId = R.string.cert_list_detail_view_user_data_dni,
            placeholderResId = R.string.cert_list_detail_view_user_data_dni,
            isError = false,
            onDoneOrNext = {},
            readOnly = true,
            modifier = auxModifier.semantics {
                // Label text, a space, then each character followed by a space; DNI "12A" reads as
                // the label plus "1 2 A ".
                contentDescription =
                    "${cont.getString(R.string.cert_list_detail_view_user_data_dni)} ${request.dni.map { it + " " }.joinToString("")}"
            })
    }
    // NIF is shown only when non-empty and reuses the NIF input hint as its label.
    if (request.nif.isNotEmpty()) {
        Spacer(
            modifier = auxModifier.size(
                dimensionResource(R.dimen.fnmt_margin_16)
            )
        )
        passwordField(
            value = request.nif,
            onChange = {},
            labelResId = R.string.cert_req_raus_nif_hint,
            placeholderResId = R.string.cert_req_raus_nif_hint,
            isError = false,
            onDoneOrNext = {},
            readOnly = true,
            modifier = auxModifier.semantics {
                contentDescription =
                    "${cont.getString(R.string.cert_req_raus_nif_hint)} ${request.nif.map { it + " " }.joinToString("")}"
            })
    }
    // Unlike the other rows, email is always shown, even when empty, and has no spelled-out
    // description.
    Spacer(
        modifier = auxModifier.size(
            dimensionResource(R.dimen.fnmt_margin_16)
        )
    )
    passwordField(
        value = request.email,
        onChange = {},
        labelResId = R.string.cert_list_detail_view_user_data_email,
        placeholderResId = R.string.cert_list_detail_view_user_data_email,
        isError = false,
        onDoneOrNext = {},
        readOnly = true
    )
    // Request number is shown only when non-empty and is spelled out like the identifiers above.
    if (request.requestNumber.isNotEmpty()) {
        Spacer(
            modifier = auxModifier.size(
                dimensionResource(R.dimen.fnmt_margin_16)
            )
        )
        passwordField(
            value = request.requestNumber,
            onChange = {},
            labelResId = R.string.cert_list_detail_view_user_data_request_code,
            placeholderResId = R.string.cert_list_detail_view_user_data_request_code,
            isError = false,
            onDoneOrNext = {},
            readOnly = true,
            modifier = auxModifier.semantics {
                contentDescription =
                    "${cont.getString(R.string.cert_list_detail_view_user_data_request_code)} ${request.requestNumber.map { it + " " }.joinToString("")}"
            })
    }
    // Expiry date is shown as its stored string, with no content description override.
    if (request.certificateExpirationDate.isNotEmpty()) {
        Spacer(
            modifier = auxModifier.size(
                dimensionResource(R.dimen.fnmt_margin_16)
            )
        )
        passwordField(
            value = request.certificateExpirationDate,
            onChange = {},
            labelResId = R.string.cert_list_detail_view_user_data_expiry_date,
            placeholderResId = R.string.cert_list_detail_view_user_data_expiry_date,
            isError = false,
            onDoneOrNext = {},
            readOnly = true
        )
    }
}
