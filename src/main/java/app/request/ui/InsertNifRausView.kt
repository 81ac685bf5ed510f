/*
 * Builds the representative's company data step as one LazyColumn under a header, wrapped in
 * showDialog with the view model's error. Each field item gets its text and its error as function
 * references on RausViewModel, so every recomposition reads current values. Edits go through small
 * handler objects that write back to the view model. Street suggestions come from
 * viewModel.answers and are listed right after the address item. Continue hands
 * LoginMethodSelectAction to setStep together with the view model and router.
 */
package app.request.ui

import android.content.res.Configuration
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.PaddingValues
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.input.ImeAction
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import app.compose.util.withComposedIndication
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.header.ScreenHeader
import app.ui.theme.listTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel

/**
 * Screen of the representative's company data: NIF, phones and the company address, whose street
 * field offers place suggestions that fill the rest of the address. Continue checks every field and
 * then whether a request with this DNI and NIF exists already.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun insertNifRausView(navigatorManager: NavigationRouter, origin: NavigationOrigin) {
    // Reports the view as InsertNifRausView together with the origin.
    trackScreen(origin, "InsertNifRausView")
    val context = LocalContext.current
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    // Taken from Hilt through hiltViewModel for the current ViewModelStoreOwner, so entered data
    // outlives recomposition and rotation.
    val viewModel: RausViewModel = hiltViewModel()

    // Only the error is passed to showDialog here; no loading flag is given.
    showDialog(errorState = viewModel.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // In landscape the flow steps go in the top bar; in portrait HeaderItem shows them.
            ScreenHeader(
                content = if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    { TopBarContent2(navigatorManager)() }
                } else null,
                onBackClick = NavigateToRouteAction(navigatorManager),
                onCloseClick = FinishActivityAction2(context),
            )
            // Fields are lazy items with 32 dp side padding. A tap on the list area goes to
            // DismissKeyboardAction with the keyboard controller and focus manager.
            LazyColumn(
                modifier = Modifier
                    .fillMaxSize()
                    .withComposedIndication(DismissKeyboardAction(keyboardController, focusManager)),
                contentPadding = PaddingValues(horizontal = dimensionResource(R.dimen.fnmt_margin_32)),
            ) {
                // HeaderItem and RausDataItem add their own items to the list, ahead of the
                // fields.
                HeaderItem(navigatorManager)
                RausDataItem(context)
                // Value and error are passed as getter references rather than values, so rausField
                // reads them inside the item on each recomposition. Here the NIF's error comes
                // from getStepCount, and edits go through UppercaseNifHandler.
                rausField(viewModel::getDocumentName, viewModel::getStepCount, UppercaseNifHandler(viewModel), ClearNifAction(viewModel),
                    R.string.cert_req_raus_nif_placeholder, R.string.cert_req_raus_nif_hint, focusManager)
                // The phone field pairs getCode with the getTimeout error.
                rausField(viewModel::getCode, viewModel::getTimeout, UppercasePhoneHandler(viewModel), ClearPhoneAction(viewModel),
                    R.string.cert_req_raus_data_phone, R.string.cert_req_phone_nr_text_field_title, focusManager)
                // This field has no separate clear action: clearing sends an empty string through
                // a new UppercaseCityHandler, the same type that handles its edits.
                rausField(viewModel::getEmail, viewModel::getPageIndex, UppercaseCityHandler(viewModel), { UppercaseCityHandler(viewModel)("") },
                    R.string.cert_req_raus_data_mobile, R.string.cert_req_phone_nr_text_field_title, focusManager)
                // AddressItemContent is invoked with the item's scope as its argument.
                item { AddressItemContent(viewModel, context, focusManager)(this) }
                // The suggestions for the typed street; choosing one fills the address fields.
                items(viewModel.answers) { suggestion ->
                    Text(
                        text = suggestion.suggestion,
                        modifier = Modifier
                            .fillMaxWidth()
                            .clickable(onClick = SelectItemAction(viewModel, suggestion))
                            .padding(dimensionResource(R.dimen.fnmt_margin_8)),
                        color = colorResource(R.color.fnmt_dark),
                        style = listTextStyle(context),
                    )
                }
                // Postal code and city come after the suggestions, so the list sits directly under
                // the street item.
                PostalCodeFieldItem(viewModel, focusManager)
                CityFieldItem(viewModel, focusManager)
                // Province edits go to PostalCodeChangeHandler and clearing goes to
                // ClearProvinceAction; the error comes from getAttempts.
                rausField(viewModel::getDescription, viewModel::getAttempts, PostalCodeChangeHandler(viewModel), ClearProvinceAction(viewModel),
                    R.string.cert_req_ask_address_province_placeholder, R.string.cert_req_ask_address_province_title, focusManager)
                // Country writes straight to setName, and clearing is setName with an empty
                // string.
                rausField(viewModel::getLabel, viewModel::getCountryError, viewModel::setName, { viewModel.setName("") },
                    R.string.cert_req_ask_address_country_placeholder, R.string.cert_req_ask_address_country_title, focusManager)
                item {
                    FnmtButton(
                        modifier = Modifier.fillMaxWidth(),
                        onClick = { viewModel.setStep(LoginMethodSelectAction(viewModel, navigatorManager)) },
                        style = ButtonStyle.PRIMARY,
                        text = stringResource(R.string.cert_req_insert_dni_continue_button),
                    )
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                }
            }
        }
    }
}

/** One text field of the form with its error below; Next moves to the field below. */
private fun LazyListScope.rausField(
    value: () -> String,
    error: () -> Int?,
    onChange: (String) -> Unit,
    onClear: () -> Unit,
    placeholder: Int,
    label: Int,
    focusManager: FocusManager,
) = item {
    // error() is read twice in the same composition and gives the same value to both uses: a
    // non-null string resource id marks the field and is shown under it. Next goes to
    // RequestFocusAction for every field, including the country field above the button.
    passwordField(
        value = value(),
        onChange = onChange,
        labelResId = label,
        placeholderResId = placeholder,
        isError = error() != null,
        onDoneOrNext = RequestFocusAction(focusManager),
        supportingResId = error(),
        imeAction = ImeAction.Next,
        onClick = onClear,
    )
    // 32 dp gap below every field.
    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
}
