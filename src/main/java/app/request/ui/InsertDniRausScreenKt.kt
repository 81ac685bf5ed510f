/*
 * Builds the DNI entry step of the onboarding flow inside showDialog: a header with close and back
 * actions, an icon and step indicator, title and subtitle texts, one text field and a continue
 * button. The typed DNI and its error id live in local Compose state rather than in RausViewModel.
 * The field's change and clear handlers are given both states, and ContinueAction gets the view
 * model, both states and the router. Orientation decides where the flow steps appear: in the
 * header in landscape, in the content column in portrait.
 */
package app.request.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.Alignment
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.semantics.semantics
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.ui.dialog.FnmtButton
import app.ui.dialog.passwordField
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel
import app.compose.util.withComposedIndication
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.button.ButtonStyle
import app.ui.text.buildHighlightedText
import app.ui.header.ScreenHeader
import app.analytics.trackScreen
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

/**
 * Screen for entering the DNI in the RAUS flow.
 *
 * @param navigatorManager navigation manager of the flow
 * @param origin origin from which the screen was opened
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
@Suppress("LongMethod")
fun InsertDniScreen(
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    // Records the screen under a fixed name together with the origin the caller passed in.
    trackScreen(origin, "InsertDniRausView")
    val focusManager = LocalFocusManager.current
    val keyboardController = LocalSoftwareKeyboardController.current
    val context = LocalContext.current
    // rememberSaveable keeps the typed DNI across configuration changes such as rotation, and
    // EmptyStringSupplier supplies a fresh empty state only the first time.
    val dniState = rememberSaveable(init = EmptyStringSupplier)
    // hiltViewModel() returns the instance scoped to the nearest ViewModelStoreOwner, so it outlives
    // recomposition and rotation.
    val viewModel: RausViewModel = hiltViewModel()
    // Held with plain remember, so unlike the DNI it is not restored after the saved state is
    // recreated; null means no error, and any other value is used as the field's supporting text
    // resource id.
    val errorState = remember { mutableStateOf<Int?>(null) }

    showDialog {
        Column(modifier = Modifier.fillMaxSize()) {
            // In landscape the flow steps are shown inside the top bar
            val topBarContent: (@Composable () -> Unit)? =
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    { TopBarContent(navigatorManager)() }
                } else {
                    // Portrait, and any orientation that is neither landscape nor portrait, get no
                    // header content; in that other case the steps are shown nowhere.
                    null
                }
            // Close runs FinishActivityAction with the context, and back runs NavigateBackAction
            // with the router.
            ScreenHeader(
                content = topBarContent,
                onCloseClick = FinishActivityAction(context),
                onBackClick = NavigateBackAction(navigatorManager),
            )
            // Horizontal padding of the 32 margin on each side and none vertically; taps on the
            // column run DismissKeyboardAction with the keyboard controller and focus manager.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp,
                    )
                    .withComposedIndication(DismissKeyboardAction(keyboardController, focusManager)),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // In portrait the header icon and the flow steps are part of the content
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // This block runs only in portrait, so in landscape the icon is dropped and
                    // the title follows straight after the first spacer below.
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        // The route passed here is the DNI screen's own route.
                        FlowSteps(
                            navigatorManager = navigatorManager,
                            route = AppScreen.OnboardingFlow.InsertDniRausScreen.INSTANCE,
                        )
                        // The weighted spacer takes the rest of the row, which keeps the steps at
                        // its start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_req_raus_dni_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // The subtitle is built from the base string plus the two strings whose resource
                // names mark them as bold parts; buildHighlightedText decides how they are
                // combined.
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_req_raus_dni_subtitle),
                        stringResource(R.string.cert_req_raus_dni_subtitle_bold1),
                        stringResource(R.string.cert_req_raus_dni_subtitle_bold2),
                    ),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                val dni = dniState.value
                // Same rule as the address field: any non-null id marks the field as errored and
                // is shown as its supporting text.
                val hasError = errorState.value != null
                val error = errorState.value
                // mergeDescendants = false keeps the field's children as separate accessibility
                // nodes, and DniSemanticsApplier gets the context and the DNI state itself, not
                // its current value.
                val fieldModifier = Modifier.semantics(
                    mergeDescendants = false,
                    properties = DniSemanticsApplier(context, dniState),
                )
                // Keyed on both state objects, which stay the same for the life of this
                // composition, so the handler is built once.
                val onDniChange = remember(dniState, errorState) { UppercaseTextStateSetter(dniState, errorState) }
                // The keyboard's Done or Next key runs the same action as tapping the content
                // column.
                val onImeAction = DismissKeyboardAction(keyboardController, focusManager)
                val onClear = remember(dniState, errorState) { ClearDniAction(dniState, errorState) }
                // No imeAction is passed here, so the field's default applies, unlike the address
                // item, which asks for Next.
                passwordField(
                    modifier = fieldModifier,
                    value = dni,
                    onChange = onDniChange,
                    placeholderResId = R.string.cert_req_insert_dni_text_field_placeholder,
                    labelResId = R.string.cert_req_insert_dni_text_field_title,
                    isError = hasError,
                    onDoneOrNext = onImeAction,
                    supportingResId = error,
                    onClick = onClear,
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                // After the fixed margin, the weighted spacer takes all the height that is left,
                // pushing the button to the bottom of the column.
                Spacer(modifier = Modifier.weight(1f))
                // ContinueAction is given the state objects, not their current values, and a new
                // instance is built on every composition.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = ContinueAction(viewModel, dniState, navigatorManager, errorState),
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(R.string.cert_req_insert_dni_continue_button),
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
