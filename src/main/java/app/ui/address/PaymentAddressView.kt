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
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.unit.dp
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleEventObserver
import app.analytics.trackScreen
import app.appointment.FormViewModelBase
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.AddressFieldMapper
import es.allalia.ceres.certificadoDigitalFNMT.ui.payment.PaymentWebViewActivity
import ui.certificates.drawCloseHeader

/**
 * Billing address of a request waiting for payment (PaymentAddressViewModel), then the payment
 * page: the page is opened in PaymentWebViewActivity at the issuer's payment address for the
 * request; the status the page ends with (PAYMENT_STATUS) is read back when the screen resumes.
 * Paid: the request is marked paid and the success screen follows. Refused: the payment error
 * dialog, whose retry opens the page again.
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
    val certId = NavigationRouter.defaultParams.certId
    LaunchedEffect(certId) { certId?.let { viewModel.setTimestamp(it) } }

    fun openPaymentPage() {
        val request = viewModel.getRequest() ?: return
        val base = System.getProperty("certificates.api.url") ?: "https://mobile-api.certificates.example/mobile/"
        context.startActivity(
            Intent(context, PaymentWebViewActivity::class.java)
                .putExtra("PAYMENT_URL", base + "payment?requestCode=" + request.requestNumber)
        )
    }

    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = LifecycleEventObserver { _, event ->
            if (event == Lifecycle.Event.ON_RESUME) {
                when (viewModel.getProvince()) {
                    null, "PAYMENT_BACK", "PAYMENT_CLOSE", "PAYMENT_CANCEL" -> Unit
                    "PAYMENT_OK" -> {
                        viewModel.updateStatusForPayedRequest()
                        certId?.let { viewModel.setExpiry(it) }
                    }
                    else -> viewModel.submit()
                }
            }
        }
        lifecycleOwner.lifecycle.addObserver(observer)
        onDispose { lifecycleOwner.lifecycle.removeObserver(observer) }
    }
    // Set once the paid state is saved.
    LaunchedEffect(viewModel.isDirty()) {
        if (viewModel.isDirty()) {
            viewModel.setBusy(false)
            navigatorManager.navigate(AppScreen.CertificateFlow.PaymentSuccessScreen.INSTANCE)
        }
    }
    // Set by the retry button of the payment error dialog.
    LaunchedEffect(viewModel.isCancelled()) {
        if (viewModel.isCancelled()) {
            viewModel.setValid(false)
            openPaymentPage()
        }
    }

    showDialog(viewModel.isComplete(), viewModel.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            drawCloseHeader(onCloseClick = onClose)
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
                AddressField(viewModel.getStatus().value, { viewModel.setRequestState(AddressFieldMapper(it)) },
                    R.string.payment_address_view_name_text_field_title, R.string.payment_address_view_name_text_field_placeholder)
                AddressField(viewModel.getRequestState().value, { viewModel.setStatus(AddressFieldMapper(it)) },
                    R.string.payment_address_view_last_name_text_field_title, R.string.payment_address_view_last_name_text_field_placeholder)
                AddressField(viewModel.getState().value, { viewModel.setCertificateState(AddressFieldMapper(it)) },
                    R.string.payment_address_view_second_last_name_text_field_title, R.string.payment_address_view_second_last_name_text_field_placeholder)
                // Typing the street restarts the suggestion search; a chosen suggestion fills the
                // other fields.
                AddressField(viewModel.getDocumentId(), { viewModel.setName(it); viewModel.load() },
                    R.string.payment_address_view_text_field_title, R.string.payment_address_view_text_field_placeholder)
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
                AddressField(viewModel.getCity(), { viewModel.setProvince(it) },
                    R.string.payment_address_view_block_text_field_title, R.string.payment_address_view_block_text_field_placeholder)
                AddressField(viewModel.getSurname(), { viewModel.setDocument(it) },
                    R.string.payment_address_view_floor_text_field_title, R.string.payment_address_view_floor_text_field_placeholder)
                AddressField(viewModel.getPostalCode(), { viewModel.setCity(it) },
                    R.string.payment_address_view_postal_code_text_field_title, R.string.payment_address_view_postal_code_text_field_placeholder)
                AddressField(viewModel.getName(), { viewModel.setSurname(it) },
                    R.string.payment_address_view_city_text_field_title, R.string.payment_address_view_city_text_field_placeholder)
                AddressField(viewModel.getEmail(), { viewModel.setPostalCode(it) },
                    R.string.payment_address_view_province_text_field_title, R.string.payment_address_view_province_text_field_placeholder)
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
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

@Composable
private fun AddressField(value: String, onChange: (String) -> Unit, title: Int, placeholder: Int) {
    passwordField(
        value = value,
        onChange = onChange,
        labelResId = title,
        placeholderResId = placeholder,
        isError = false,
        onDoneOrNext = {}
    )
    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
}
