/*
 * Builds the user-data section of a certificate detail screen: a title followed by one read-only
 * passwordField per certificate attribute, each preceded by a spacer. The common name is always
 * shown. Name, surname, document, expiration date and the caller-supplied usage appear only when
 * non-empty, so an empty string hides both the field and its spacer. Each field gets a fixed pair
 * of handler objects from this package that ignore their input, which suits readOnly being set.
 * Nothing here wraps the items in a container, so the caller's layout decides how they stack.
 */
package certificate.detail

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import app.ui.dialog.passwordField
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import app.ui.theme.titleTextStyle

@Composable
fun Content(imported: ImportedCertificate, usage: String) {
    // Read once so that titleTextStyle and the getString call inside the semantics block share the
    // same Context.
    val context = LocalContext.current
    // The margin_24 dimension sits both above and below the title, while the gaps between later
    // fields use margin_16.
    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
    Text(
        text = stringResource(R.string.cert_list_detail_view_user_data_title),
        modifier = Modifier.fillMaxWidth(),
        color = colorResource(R.color.fnmt_dark),
        style = titleTextStyle(context),
    )
    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
    // Rendered with no emptiness check, unlike every field below, so an empty common name still
    // shows an empty field.
    passwordField(
        value = imported.commonName,
        onChange = CommonNameValueHandler,
        labelResId = R.string.cert_list_detail_view_user_data_common_name,
        placeholderResId = R.string.cert_list_detail_view_user_data_common_name,
        isError = false,
        onDoneOrNext = CommonNameActionHandler,
        readOnly = true
    )
    // The spacer sits inside the check, so a missing name leaves no stray gap.
    if(imported.name.isNotEmpty()) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        passwordField(
            value = imported.name,
            onChange = NameValueHandler,
            labelResId = R.string.cert_list_detail_view_user_data_imported_name,
            placeholderResId = R.string.cert_list_detail_view_user_data_imported_name,
            isError = false,
            onDoneOrNext = NameActionHandler,
            readOnly = true
        )
    }
    if(imported.surname.isNotEmpty()) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        passwordField(
            value = imported.surname,
            onChange = SurnameValueHandler,
            labelResId = R.string.cert_list_detail_view_user_data_imported_surname,
            placeholderResId = R.string.cert_list_detail_view_user_data_imported_surname,
            isError = false,
            onDoneOrNext = SurnameActionHandler,
            readOnly = true
        )
    }
    if (imported.document.isNotEmpty()) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        // For a document "12A" the description becomes the label text, a space, then "1 2 A " with
        // a trailing space, because each character is mapped to itself plus a space before
        // joining.
        passwordField(
            // The document number is read character by character by accessibility services
            modifier = Modifier.semantics { contentDescription =
                context.getString(R.string.cert_list_detail_view_user_data_id_number) + " " + imported.document.map { "$it "}.joinToString("")},
            value = imported.document,
            onChange = DocumentValueHandler,
            labelResId = R.string.cert_list_detail_view_user_data_id_number,
            placeholderResId = R.string.cert_list_detail_view_user_data_id_number,
            isError = false,
            onDoneOrNext = DocumentActionHandler,
            readOnly = true
        )
    }
    if (imported.expirationDate.isNotEmpty()) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        passwordField(
            value = imported.expirationDate,
            onChange = ExpirationDateValueHandler,
            labelResId = R.string.cert_list_detail_view_user_data_imported_expiration,
            placeholderResId = R.string.cert_list_detail_view_user_data_imported_expiration,
            isError = false,
            onDoneOrNext = ExpirationDateActionHandler,
            readOnly = true
        )
    }
    // usage is passed in by the caller rather than read from the certificate model, but it follows
    // the same hide-when-empty rule.
    if (usage.isNotEmpty()) {
        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        passwordField(
            value = usage,
            onChange = UsageValueHandler,
            labelResId = R.string.cert_list_detail_view_user_data_usage,
            placeholderResId = R.string.cert_list_detail_view_user_data_usage,
            isError = false,
            onDoneOrNext = UsageActionHandler,
            readOnly = true
        )
    }
}
