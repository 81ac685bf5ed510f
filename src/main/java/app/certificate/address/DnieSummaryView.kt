/*
 * Shows a read-only summary of the personal data held in navigatorManager.defaultParams after a
 * DNIe read, and lets the user confirm it. The wording of the headings depends on the onboarding
 * type parsed from those params. Loading and error state come from the view model and are passed
 * to showDialog, which wraps the whole layout. Tapping confirm calls viewModel.confirm(), and
 * navigation to the success screen happens separately, once viewModel.isConfirmed becomes true.
 * The e-mail checkbox writes straight into defaultParams, so that shared object carries the user's
 * choice.
 */
package app.certificate.address

import android.content.res.Configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Checkbox
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.LocalMinimumTouchTargetEnforcement
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.OnLifecycleEvent
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel


import app.analytics.trackScreen
import androidx.activity.compose.BackHandler
import app.navigation.AppScreen
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.dialog.FnmtButton
import app.ui.dialog.PasswordTextFields
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import app.ui.button.ButtonStyle
import app.ui.theme.bodyStyle
import app.ui.theme.subtitleStyle
import app.ui.theme.titleStyle

/**
 * Summary view shown after the DNIe has been read.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun DnieSummaryView(
    viewModel: DnieViewModel,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    // Called in the composable body, so it runs again on every recomposition of DnieSummaryView,
    // not only when the screen first appears.
    trackScreen(origin, "DnieSummaryView")
    // Each when expression below lists these three types and has no else branch, so it compiles
    // only because they cover every value parse can return.
    val onboardingType = OnboardingType.parse(navigatorManager.defaultParams.onBoardingTypeName)

    // LifecycleEventLogger is an object of function type (LifecycleOwner, Lifecycle.Event) ->
    // Unit, so it can be passed where a lifecycle callback lambda is expected.
    OnLifecycleEvent(LifecycleEventLogger)

    // The loading flag and the current view model error are handed to showDialog along with the
    // screen content built in the trailing lambda.
    showDialog(
        visible = viewModel.loading.value,
        errorState = viewModel.getError(),
    ) {
        // The Box stacks two children: the content column filling the screen, and the confirm
        // column aligned to BottomCenter. The confirm column is declared later, so it is drawn
        // over the content.
        Box(Modifier.fillMaxSize()) {
            Column(Modifier.fillMaxSize()) {
                // Keyed on the confirmed flag, so the effect restarts only when the value changes.
                // For example, while it is false the effect runs and does nothing; after confirm()
                // makes it true, the key changes, the effect relaunches and navigates once. Later
                // recompositions with the value still true do not navigate again.
                LaunchedEffect(viewModel.isConfirmed.value) {
                    if (viewModel.isConfirmed.value) {
                        navigatorManager.navigate(AppScreen.OnboardingFlow.DnieSuccessScreen.INSTANCE)
                    }
                }

                // Intercepts system back while this screen is composed, so back closes the flow
                // through onClose instead of popping to the previous screen.
                BackHandler { onClose() }

                // Only horizontal padding is applied here; top and bottom are zero, and vertical
                // spacing comes from the explicit Spacers.
                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.fnmt_margin_32),
                            top = 0.dp,
                            end = dimensionResource(R.dimen.fnmt_margin_32),
                            bottom = 0.dp,
                        ),
                    horizontalAlignment = Alignment.CenterHorizontally,
                ) {
                    // The header is only shown in portrait orientation
                    if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                        // Gap above the header icon; it exists only in portrait, together with the
                        // rest of the header.
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                        Row {
                            // The icon is decorative (contentDescription is null), so
                            // accessibility services skip it.
                            Image(
                                painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                            )
                        }

                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                        Row {
                            // FlowSteps receives the current screen instance, which lets it place
                            // this screen within the flow's steps.
                            FlowSteps(navigatorManager, AppScreen.OnboardingFlow.DnieSummaryScreen.INSTANCE)

                            // The weighted Spacer takes the leftover width of the row, so
                            // FlowSteps stays at the start even though the outer column centres
                            // its children.
                            Spacer(Modifier.weight(1f))
                        }
                    }

                    // This gap appears in both orientations, so in landscape it is the only space
                    // above the title.
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    // Title text. CITIZEN and ADMINISTRATIVE resolve to the same string, and only
                    // REPRESENTATIVE uses the raus variant. The three paragraphs below follow the
                    // same pattern.
                    Text(
                        text = when (onboardingType) {
                            OnboardingType.CITIZEN -> stringResource(R.string.cert_req_read_dnie_ok_title)
                            OnboardingType.REPRESENTATIVE -> stringResource(R.string.cert_req_raus_read_dnie_ok_title)
                            OnboardingType.ADMINISTRATIVE -> stringResource(R.string.cert_req_read_dnie_ok_title)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleStyle(LocalContext.current),
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    // Subtitle, chosen per onboarding type in the same way as the title.
                    Text(
                        text = when (onboardingType) {
                            OnboardingType.CITIZEN -> stringResource(R.string.cert_req_read_dnie_ok_subtitle)
                            OnboardingType.REPRESENTATIVE -> stringResource(R.string.cert_req_raus_read_dnie_ok_subtitle)
                            OnboardingType.ADMINISTRATIVE -> stringResource(R.string.cert_req_read_dnie_ok_subtitle)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = subtitleStyle(LocalContext.current),
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    // First body paragraph, with the same per-type string choice.
                    Text(
                        text = when (onboardingType) {
                            OnboardingType.CITIZEN -> stringResource(R.string.cert_req_read_dnie_ok_p1)
                            OnboardingType.REPRESENTATIVE -> stringResource(R.string.cert_req_raus_read_dnie_ok_p1)
                            OnboardingType.ADMINISTRATIVE -> stringResource(R.string.cert_req_read_dnie_ok_p1)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = bodyStyle(LocalContext.current),
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    // Second body paragraph. The bigger 24 margin after it separates the text from
                    // the data fields.
                    Text(
                        text = when (onboardingType) {
                            OnboardingType.CITIZEN -> stringResource(R.string.cert_req_read_dnie_ok_p2)
                            OnboardingType.REPRESENTATIVE -> stringResource(R.string.cert_req_raus_read_dnie_ok_p2)
                            OnboardingType.ADMINISTRATIVE -> stringResource(R.string.cert_req_read_dnie_ok_p2)
                        },
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = bodyStyle(LocalContext.current),
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                    // requestData is the same object the checkbox below writes into, so reads and
                    // writes here share one store.
                    val requestData = navigatorManager.defaultParams

                    // Full name: name followed by both surnames
                    PasswordTextFields.Field(
                        initialText = "${requestData.name} ${requestData.lastName} ${requestData.secondLastName}",
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_name_label,
                        hint = R.string.cert_req_read_dnie_ok_name_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // Like every field on this screen, it is read-only with no-op onTextChange and
                    // onAction callbacks, so its value comes only from initialText.
                    PasswordTextFields.Field(
                        initialText = requestData.dni,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_dnie_label,
                        hint = R.string.cert_req_read_dnie_ok_dnie_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    PasswordTextFields.Field(
                        initialText = requestData.email,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_email_label,
                        hint = R.string.cert_req_read_dnie_ok_email_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // Whether the option appears is decided by the view model's associateEmail
                    // flag, while the checked state lives in defaultParams.associateEmail. These
                    // are two separate values with the same name.
                    if (viewModel.associateEmail) {
                        Row(
                            modifier = Modifier.fillMaxWidth(),
                            verticalAlignment = Alignment.CenterVertically,
                        ) {
                            // Turning off minimum touch target enforcement stops Material from
                            // padding the Checkbox out to its minimum touch size, so it sits
                            // tightly next to its label.
                            CompositionLocalProvider(LocalMinimumTouchTargetEnforcement provides false) {
                                // A controlled checkbox: it is checked according to
                                // defaultParams.associateEmail, and each toggle writes the new
                                // value back to that property instead of to local state.
                                Checkbox(
                                    checked = navigatorManager.defaultParams.associateEmail,
                                    onCheckedChange = { navigatorManager.defaultParams.associateEmail = it },
                                )
                            }

                            Column {
                                // The label uses the disabled colour and an 8 start padding to set
                                // it apart from the box.
                                Text(
                                    text = stringResource(R.string.cert_req_read_dnie_ok_associated_email_label),
                                    modifier = Modifier.padding(start = dimensionResource(R.dimen.fnmt_margin_8)),
                                    color = colorResource(R.color.fnmt_disabled_dark),
                                    style = bodyStyle(LocalContext.current),
                                )
                            }
                        }

                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                    }

                    // The address field always appears. Only the postal code below is optional.
                    PasswordTextFields.Field(
                        initialText = requestData.address,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_address_label,
                        hint = R.string.cert_req_read_dnie_ok_address_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    // The postal code field and its leading Spacer sit inside the check together.
                    // With an empty postalCode, address is followed by just the single 32 gap
                    // before city, not two gaps.
                    if (requestData.postalCode.isNotEmpty()) {
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                        PasswordTextFields.Field(
                            initialText = requestData.postalCode,
                            onTextChange = {},
                            label = R.string.cert_req_read_dnie_ok_zip_label,
                            hint = R.string.cert_req_read_dnie_ok_zip_label,
                            isPassword = false,
                            onAction = {},
                            readOnly = true,
                        )
                    }

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // City, province and country fields always appear, each preceded by a 32 gap.
                    PasswordTextFields.Field(
                        initialText = requestData.city,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_city_label,
                        hint = R.string.cert_req_read_dnie_ok_city_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    PasswordTextFields.Field(
                        initialText = requestData.province,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_province_label,
                        hint = R.string.cert_req_read_dnie_ok_province_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    PasswordTextFields.Field(
                        initialText = requestData.country,
                        onTextChange = {},
                        label = R.string.cert_req_read_dnie_ok_country_label,
                        hint = R.string.cert_req_read_dnie_ok_country_label,
                        isPassword = false,
                        onAction = {},
                        readOnly = true,
                    )

                    // Leaves a tall blank band at the end of the content, the area where the
                    // bottom-aligned confirm column is drawn over it.
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_96)))

                    // The weighted Spacer fills whatever height is left in the full-size column.
                    // When the content is taller than the screen, it gets none.
                    Spacer(Modifier.weight(1f))
                }
            }

            // Confirm button pinned to the bottom of the screen
            Column(
                modifier = Modifier
                    .align(Alignment.BottomCenter)
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = dimensionResource(R.dimen.fnmt_margin_32),
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp,
                    ),
            ) {
                // Always enabled, so each tap calls confirm() again. Moving on to the success
                // screen is left to the isConfirmed effect above, not to this handler.
                FnmtButton(
                    onClick = { viewModel.confirm() },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_read_dnie_ok_confirm_button),
                    enabled = true,
                    modifier = Modifier
                        .fillMaxWidth(),
                )

                // The column's bottom padding is zero, so this Spacer gives the button its gap
                // from the screen edge.
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
