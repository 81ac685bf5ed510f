/*
 * Renders the billing form of a request and drives the payment round trip from it. Form values are
 * read from and written to FormViewModelBase through its getters, setters and handler classes.
 * Continue calls reset and, when isLoaded then holds, builds a query string from those values and
 * starts PaymentWebViewActivity. A lifecycle observer reads getProvince on each ON_RESUME to react
 * to the page's outcome, and two LaunchedEffects keyed on isDirty and isCancelled turn flag
 * changes into navigation to the success screen or a new page launch.
 */
package app.ui.address

import android.content.Intent
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.analytics.trackScreen
import app.appointment.FormViewModelBase
import app.injection.ServiceComponent
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.quavinor.CanTextChangeHandler
import app.quavinor.DismissAndNotifyAction
import app.quavinor.EmailChangeListener
import app.quavinor.PinValidationListener
import app.quavinor.RefreshStatusAction
import app.quavinor.TextChangeHandler2
import app.quavinor.TextInputHandler
import app.quavinor.TextInputHandler2
import app.quavinor.ToggleFlagAction
import app.quavinor.ToggleSecondFlagAction
import app.quavinor.TrimFieldAction
import app.quavinor.TrimInputAction
import app.quavinor.TrimPinAction
import app.quavinor.TrimmedInputHandler
import app.quavinor.UpdateFieldAction
import app.quavinor.UpdatePinAction
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import field.FieldValue
import java.net.URLEncoder
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity
import ui.certificates.drawCloseHeader

/**
 * Billing address of a request waiting for payment (PaymentAddressViewModel), then the payment
 * page: the page is opened in PaymentWebViewActivity at the issuer's payment address for the
 * request, with the form's billing data; the status the page ends with (PAYMENT_STATUS) is read
 * back when the screen resumes. Paid: the request is marked paid and the success screen follows.
 * Refused: the payment error dialog, whose retry opens the page again.
 */
@Composable
fun PaymentAddressView(
    viewModel: FormViewModelBase,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "PaymentAddressView")
    val context = LocalContext.current
    // Read from the shared NavigationRouter.defaultParams rather than from navigatorManager; the
    // effect is keyed on it, so setTimestamp runs once per distinct certId and not at all while it
    // is null.
    val certId = NavigationRouter.defaultParams.certId
    LaunchedEffect(certId) { certId?.let { viewModel.setTimestamp(it) } }

    // Used by both the Continue button and the retry effect; it captures context and viewModel and
    // does nothing when getRequest() returns null.
    fun openPaymentPage() {
        val request = viewModel.getRequest() ?: return
        // The billing data the form holds goes to the page with the request's code.
        val billing = listOf("name" to viewModel.getStatus().value, "lastName" to viewModel.getRequestState().value,
            "secondLastName" to viewModel.getState().value, "address" to viewModel.getDocumentId(), "block" to viewModel.getCity(),
            "postalCode" to viewModel.getPostalCode(), "city" to viewModel.getName(), "province" to viewModel.getEmail(),
            "country" to viewModel.getSurname()).joinToString("") { "&" + it.first + "=" + URLEncoder.encode(it.second, "UTF-8") }
        // Each pair becomes "&key=value" with the value URL-encoded as UTF-8, so the string
        // appends after requestCode; request 123 with name "Ana María" gives
        // ...payment?requestCode=123&name=Ana+Mar%C3%ADa&lastName=..., while the request number
        // goes in unencoded.
        context.startActivity(
            Intent(context, PaymentWebViewActivity::class.java)
                .putExtra("PAYMENT_URL", ServiceComponent.apiBaseUrl() + "payment?requestCode=" + request.requestNumber + billing)
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    // Keyed on the lifecycle owner: the observer is added once per owner and removed in onDispose,
    // so leaving the screen or getting a new owner leaves no old observer calling into viewModel.
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                // getProvince() holds the status string: null and the back, close and cancel
                // values leave the form as it is, PAYMENT_OK marks the request paid, and any other
                // string, including one not listed, calls submit().
                when (viewModel.getProvince()) {
                    null, "PAYMENT_BACK", "PAYMENT_CLOSE", "PAYMENT_CANCEL" -> Unit
                    "PAYMENT_OK" -> {
                        // Marking the request paid comes first; setExpiry follows only when
                        // defaultParams carried a certId.
                        viewModel.updateStatusForPayedRequest()
                        certId?.let { viewModel.setExpiry(it) }
                    }
                    else -> viewModel.submit()
                }
            }
        }
        // A lifecycle that is already resumed replays ON_RESUME to a newly added observer, so the
        // status is also checked when the screen first appears, not only after returning from the
        // payment page.
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Set once the paid state is saved.
    LaunchedEffect(viewModel.isDirty()) {
        // The effect restarts whenever the Boolean changes, including to false, so this check
        // makes only a change to true navigate; recompositions while it stays true do not navigate
        // again.
        if (viewModel.isDirty()) {
            viewModel.setBusy(false)
            navigatorManager.navigate(AppScreen.CertificateFlow.PaymentSuccessScreen.INSTANCE)
        }
    }
    // Set by the retry button of the payment error dialog.
    LaunchedEffect(viewModel.isCancelled()) {
        // Same pattern as the isDirty effect: the page opens once per change of isCancelled to
        // true, after setValid(false).
        if (viewModel.isCancelled()) {
            viewModel.setValid(false)
            openPaymentPage()
        }
    }

    // Everything below is the content lambda given to showDialog along with isComplete() and
    // getError(), both read on each recomposition.
    showDialog(viewModel.isComplete(), viewModel.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            drawCloseHeader(onCloseClick = onClose)
            // Only this inner column scrolls, so the close header stays in place; padding is
            // horizontal only and spacers give the vertical gaps.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    )
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.payment_address_view_title),
                    color = colorResource(R.color.fnmt_dark),
                    style = titleTextStyle(context)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // The first commit's field handlers: each field's change, and its trim on every
                // focus change. A continue with a required field missing (reset) shows that
                // field's error, as the app's other address forms do: its placeholder, or the
                // postal code's five-digit rule.
                val checked = !viewModel.isLoaded()
                // checked is true only while isLoaded() is false, so a Continue with a blank name
                // leaves isLoaded false and this field shows its error. The field shows
                // getStatus().value but writes its change through setRequestState with a
                // FieldValue built from getStatus().
                AddressField(viewModel.getStatus().value, { viewModel.setRequestState(FieldValue.withValue(viewModel.getStatus(), it)) },
                    R.string.payment_address_view_name_text_field_title, R.string.payment_address_view_name_text_field_placeholder,
                    RefreshStatusAction(viewModel), checked && viewModel.getStatus().value.isBlank())
                AddressField(viewModel.getRequestState().value, UpdateFieldAction(viewModel),
                    R.string.payment_address_view_last_name_text_field_title, R.string.payment_address_view_last_name_text_field_placeholder,
                    ToggleSecondFlagAction(viewModel), checked && viewModel.getRequestState().value.isBlank())
                // Second last name is optional: missing is always false, so it never shows an
                // error.
                AddressField(viewModel.getState().value, TextInputHandler(viewModel),
                    R.string.payment_address_view_second_last_name_text_field_title, R.string.payment_address_view_second_last_name_text_field_placeholder,
                    ToggleFlagAction(viewModel), false)
                // Typing the street restarts the suggestion search; a chosen suggestion fills the
                // other fields. The keyboard's action closes the suggestions.
                AddressField(viewModel.getDocumentId(), { TextChangeHandler2(viewModel)(it); viewModel.load() },
                    R.string.payment_address_view_text_field_title, R.string.payment_address_view_text_field_placeholder,
                    null, checked && viewModel.getDocumentId().isBlank(),
                    onDone = DismissAndNotifyAction(LocalSoftwareKeyboardController.current, LocalFocusManager.current, viewModel))
                // Suggestions are plain rows between the street and block fields; tapping one
                // passes its placeId to setAddress, and an empty list draws nothing.
                viewModel.getAttachments().forEach { suggestion ->
                    Text(
                        text = suggestion.suggestion,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable { viewModel.setAddress(suggestion.placeId) }
                            .padding(vertical = dimensionResource(R.dimen.fnmt_margin_8)),
                        style = bodyTextStyle(context)
                    )
                }
                // Block shows getCity() and writes through setProvince; it is optional and never
                // flagged.
                AddressField(viewModel.getCity(), { viewModel.setProvince(it) },
                    R.string.payment_address_view_block_text_field_title, R.string.payment_address_view_block_text_field_placeholder,
                    TrimPinAction(viewModel), false)
                // Postal code is checked on trimmed length alone: "2800" (4) is flagged, " 28001 "
                // (5 after trim) passes, as do any five characters; it shows its own validation
                // message instead of the placeholder.
                AddressField(viewModel.getPostalCode(), UpdatePinAction(viewModel),
                    R.string.payment_address_view_postal_code_text_field_title, R.string.payment_address_view_postal_code_text_field_placeholder,
                    TrimInputAction(viewModel), checked && viewModel.getPostalCode().trim().length != 5,
                    R.string.payment_address_view_postal_code_text_field_validation_error)
                // City, province and country are required: a blank value is flagged once checked
                // is true.
                AddressField(viewModel.getName(), CanTextChangeHandler(viewModel),
                    R.string.payment_address_view_city_text_field_title, R.string.payment_address_view_city_text_field_placeholder,
                    EmailChangeListener(viewModel), checked && viewModel.getName().isBlank())
                AddressField(viewModel.getEmail(), TextInputHandler2(viewModel),
                    R.string.payment_address_view_province_text_field_title, R.string.payment_address_view_province_text_field_placeholder,
                    TrimmedInputHandler(viewModel), checked && viewModel.getEmail().isBlank())
                // setAddress writes the place's country into the holder of getSurname/setDocument.
                AddressField(viewModel.getSurname(), PinValidationListener(viewModel),
                    R.string.payment_address_view_country_text_field_title, R.string.payment_address_view_country_text_field_placeholder,
                    TrimFieldAction(viewModel), checked && viewModel.getSurname().isBlank())
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
                // reset() runs before isLoaded() is read, and the button's decision rests on that
                // result; when isLoaded() is false the page stays closed and the recomposition
                // shows the field errors through checked.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        viewModel.reset()
                        if (viewModel.isLoaded()) openPaymentPage()
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.payment_address_view_continue_button)
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}

/** A field of the form; onFocus runs on every focus change, and a missing field shows [error]. */
@Composable
private fun AddressField(
    value: String,
    onChange: (String) -> Unit,
    title: Int,
    placeholder: Int,
    onFocus: ((Boolean) -> Unit)?,
    missing: Boolean,
    error: Int = placeholder,
    onDone: () -> Unit = {}
) {
    // onFocus is handed to passwordField as onTrailingClick, and the supporting message appears
    // only while missing is true; fields with no explicit error reuse their placeholder as that
    // message.
    passwordField(
        value = value,
        onChange = onChange,
        labelResId = title,
        placeholderResId = placeholder,
        isError = missing,
        onDoneOrNext = onDone,
        onTrailingClick = onFocus,
        supportingResId = if (missing) error else null
    )
    // Each field carries its own 16 gap below, so callers add no spacing between fields.
    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
}
