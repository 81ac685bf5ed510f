/*
 * Builds the address confirmation step and, on confirm, fills the shared
 * NavigationRouter.defaultParams before moving to InsertCanScreen. OptionalAddressView lays out a
 * form column, a bottom-anchored confirm button and a suggestion list that overlays both. A
 * saveable checkbox flag decides whether PaymentAddressForm is shown. The same flag also sets
 * useDnieAddress when the button is pressed. The button then calls populateAddressState, which
 * reads the view model's getters into the shared params and only then navigates. Both functions
 * write to the same global defaultParams object, so the screen reached next sees these values.
 */
package app.certificate.address

import androidx.hilt.navigation.compose.hiltViewModel
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.runtime.getValue
import androidx.compose.runtime.setValue
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel
import app.analytics.trackScreen
import app.dnie.FlipViewState
import app.navigation.AppScreen
import app.ui.address.CloseHeader
import app.ui.address.PaymentAddressScreen
import app.ui.button.ButtonStyle as ButtonType
import app.ui.dialog.FnmtButton
import app.compose.util.withComposedIndication
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.onboarding.NavigationRouter

/**
 * Address step of the onboarding flow. The whole layout is built inside showDialog, driven by
 * the view model's error. Confirming always copies the view model's address into
 * NavigationRouter.defaultParams, whether or not the edit box was ticked.
 */
@OptIn(ExperimentalComposeUiApi::class, ExperimentalMaterialApi::class)
@Composable
fun OptionalAddressView(
    viewModel: FlipViewState = hiltViewModel<DnieAddressViewModel>(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    // Runs on every composition of this function, with the caller's origin and a fixed screen
    // name.
    trackScreen(origin, "DnieOptionalAddressView")

    // Held as a reference to the shared params; the button's onClick later assigns useDnieAddress
    // through it.
    val currentState = NavigationRouter.defaultParams
    val useDnieAddress: Boolean = currentState.useDnieAddress
    val isFnmt: Boolean = currentState.isFnmt

    showDialog(
        errorState = viewModel.getError(),
        content = lambda@{
            val context = LocalContext.current
            // Starts false, so the form stays hidden and the card address is the default choice;
            // rememberSaveable keeps a ticked box across rotation and recreation.
            var editAddress by rememberSaveable {
                mutableStateOf(false)
            }
            val focusManager = LocalFocusManager.current
            val keyboardHost = LocalSoftwareKeyboardController.current

            val config = LocalConfiguration.current
            // Only portrait shows the icon and the steps indicator; in landscape the title follows
            // the close header directly.
            val isPortrait = config.orientation == Configuration.ORIENTATION_PORTRAIT

            // Box draws its children in order, so the button column and then the suggestion list
            // are painted over the form column.
            Box {
                Column(Modifier.fillMaxSize()) {

                    // Keyed on onClose, so CloseHeader gets the same lambda instance across
                    // recompositions until the caller passes a new onClose.
                    val closeAction = remember(onClose) { { onClose() } }
                    CloseHeader(
                        onCloseClick = closeAction,
                        navigatorManager = navigatorManager,
                    )

                    // The click handler is added after padding, so the whole padded column area,
                    // including empty space, reacts to taps.
                    Column(
                        modifier = Modifier
                            .fillMaxSize()
                            .padding(
                                start = dimensionResource(id = R.dimen.fnmt_margin_32),
                                top = 0.dp,
                                end = dimensionResource(id = R.dimen.fnmt_margin_32),
                                bottom = 0.dp,
                            )
                            // Tapping the form background dismisses the keyboard
                            .withComposedIndication {
                                keyboardHost?.hide()
                                focusManager.clearFocus()
                            },
                        horizontalAlignment = Alignment.CenterHorizontally,
                    ) {
                        if (isPortrait) {
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                            Row {
                                Image(
                                    painterResource(R.drawable.ic_fnmt_icon_black),
                                    contentDescription = null,
                                    modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size)),
                                )
                            }
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                            Row {
                                FlowStepsIndicator(
                                    navigatorManager = navigatorManager,
                                    route = AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE,
                                )
                                // The weighted spacer takes the rest of the row width, keeping the
                                // indicator at the start of the row instead of centred.
                                Spacer(modifier = Modifier.weight(1f))
                            }
                        }

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        Text(
                            stringResource(R.string.cert_req_ask_address_title),
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.fnmt_dark),
                            textAlign = TextAlign.Start,
                            style = titleTextStyle(context),
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                        Text(
                            stringResource(R.string.cert_req_ask_address_body),
                            modifier = Modifier.fillMaxWidth(),
                            textAlign = TextAlign.Start,
                            style = bodyTextStyle(context),
                        )

                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Without this, Material pads the checkbox out to its minimum touch
                            // size, pushing it away from its label.
                            CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                                Checkbox(
                                    checked = editAddress,
                                    onCheckedChange = { editAddress = it },
                                )
                            }
                            Column {
                                Text(
                                    stringResource(R.string.cert_req_ask_address_edit_address_checkbox),
                                    modifier = Modifier.padding(start = dimensionResource(id = R.dimen.fnmt_margin_8)),
                                    color = colorResource(id = R.color.fnmt_dark),
                                    style = bodyTextStyle(LocalContext.current),
                                )
                            }
                        }

                        // The form gets the same focus manager and keyboard controller used by the
                        // background tap, so both can hide the keyboard.
                        if (editAddress) {
                            PaymentAddressScreen.PaymentAddressForm(
                                focusManager = focusManager,
                                keyboardController = keyboardHost,
                            )
                        }

                        // The fixed spacer leaves room at the bottom where the button column
                        // overlaps this column; the weighted spacer then takes any height left.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_96)))
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // Aligned to the Box's bottom, so the button stays in place whatever the form's
                // height, drawn above the form.
                Column(
                    modifier = Modifier
                        .fillMaxWidth()
                        .padding(dimensionResource(id = R.dimen.fnmt_margin_32))
                        .align(Alignment.BottomCenter),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The flag is written before populateAddressState runs, because that call
                    // navigates away; for example, a ticked box gives useDnieAddress = false.
                    FnmtButton(
                        modifier = Modifier
                            .fillMaxWidth(),
                        onClick = {
                            // The card's address is used unless the box is ticked.
                            currentState.useDnieAddress = !editAddress
                            populateAddressState(navigatorManager, viewModel)
                        },
                        style = ButtonType.PRIMARY,
                        text = stringResource(id = R.string.cert_req_ask_address_continue_button),

                        )
                }

                // Suggestion list placed right below the address text field
                val listOffset = viewModel.getZoom()
                // Top offset is the text field height resource plus getZoom() as dp; for example,
                // getZoom() = 120 puts the list 120dp lower than the field height alone.
                Column(
                    modifier = Modifier
                        .padding(top = dimensionResource(id = R.dimen.fnmt_text_field_height) + listOffset.dp)
                        .fillMaxWidth()
                        .padding(
                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                        ),
                ) {
                    // Only the bottom corners are rounded, 10dp each; background and border share
                    // this shape so their outlines match.
                    val listShape = RoundedCornerShape(0.dp, 0.dp, 10.dp, 10.dp)
                    // No fixed height is set, so the list's size comes from the items it is given.
                    LazyColumn(
                        modifier = Modifier
                            .background(colorResource(id = R.color.fnmt_neutral), listShape)
                            .border(1.dp, colorResource(id = R.color.fnmt_gray), listShape),
                    ) {
                        // Fed the same view model that populateAddressState later reads, so
                        // whatever the items change there is what gets copied on confirm.
                        addressSuggestionItems(context, viewModel)
                    }
                }
            }
        },
    )
}

/**
 * Copies the view model's address getters into NavigationRouter.defaultParams, overwriting any
 * earlier values, then navigates to InsertCanScreen.
 */
fun populateAddressState(
    navigator: NavigationRouter,
    viewModel: FlipViewState,
) {
    // getMessage() is appended after a comma only when non-empty; label "Main St 5" with message
    // "3B" gives "Main St 5, 3B", while a null or empty message leaves the label alone.
    val setStreet = viewModel.getLabel().let {
        if (!viewModel.getMessage().isNullOrEmpty()) {
            "$it, ${viewModel.getMessage()}"
        } else {
            it
        }
    }
    // The same global object OptionalAddressView captured as currentState, so the useDnieAddress
    // set there sits beside these fields.
    val currentParams = NavigationRouter.defaultParams
    currentParams.address = setStreet
    // Each field comes from one getter: getUrl to postalCode, getDescription to city, getPin to
    // province, getStatus to country.
    currentParams.postalCode = viewModel.getUrl()
    currentParams.city = viewModel.getDescription()
    currentParams.province = viewModel.getPin()
    currentParams.country = viewModel.getStatus()

    // Called last so every field is set before the next screen is composed.
    navigator.navigate(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
}
