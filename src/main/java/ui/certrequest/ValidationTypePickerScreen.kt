/*
 * Renders the validation-type selection dialog. It logs the screen, reads the onboarding type from
 * the shared navigation params and clears that type's stored onboarding flag. It then draws a
 * close bar, a header icon, a title and the option list. The title text is adjusted from the
 * remote config and the type. Tapping an option is handed to ValidationTypeSelectedAction, which
 * writes the choice back into the same shared params and navigates on, while close and back both
 * go to the caller's onClose.
 */
package ui.certrequest

import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.button.CloseAndBackBar
import app.ui.button.ValidationTypePicker as ValidationTypeOptions
import app.remote.flows.RemoteConfigHolder
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.viewmodel.ValidationTypePickerViewModel
import onboarding.OnboardingType
import app.onboarding.NavigationRouter
import app.ui.theme.headerTextStyle

/**
 * Muestra la pantalla de selección del tipo de validación.
 *
 * @param onClose Callback que se llama al cerrar la pantalla.
 * @param navigatorManager Gestor de navegación de la pantalla.
 */
@Composable
fun ValidationTypePicker(
    model: ValidationTypePickerViewModel = hiltViewModel<ValidationTypePickerViewModel>(),
    enabled: Boolean,
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    // Called directly in the composable body, so it runs on every composition of this function,
    // not only the first.
    trackScreen(
        origin = origin,
        screen = "ValidationTypePickerView",
    )
    // The type comes from the process-wide defaultParams filled by an earlier step; it picks the
    // preference key below, the title variant and the options shown.
    val type = OnboardingType.fromName(NavigationRouter.defaultParams.onBoardingTypeName)
    // Reinicia el indicador de onboarding del tipo correspondiente
    if (type == OnboardingType.CITIZEN) model.settingsStore.preferences.edit().putBoolean("OnBoardingKeyCitizen", false).apply()
    else model.settingsStore.preferences.edit().putBoolean("OnBoardingKeyRep", false).apply()
    showDialog {
        Column(modifier = Modifier.fillMaxSize()) {
            val scrollState = rememberScrollState()
            // The close button and the back press both wrap the same onClose, so they behave the
            // same; remember keyed on onClose keeps each wrapper across recompositions until the
            // callback changes.
            CloseAndBackBar(
                onCloseClick = remember(onClose) { OnCloseAction(onClose) },
                onBackPressed = remember(onClose) { OnDismissAction(onClose) },
            )
            // Padding is applied before verticalScroll, so the margin stays fixed around the
            // content that scrolls.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = dimensionResource(R.dimen.fnmt_margin_32),
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = dimensionResource(R.dimen.fnmt_margin_32),
                    )
                    .verticalScroll(scrollState),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                Row(modifier = Modifier.fillMaxWidth()) {
                    Image(
                        painter = painterResource(R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size)),
                    )
                    // Takes the remaining row width, which keeps the icon at the start edge.
                    Spacer(modifier = Modifier.weight(1f))
                }
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                var titulo = stringResource(R.string.cert_req_req_type_selector_title)
                // Ajusta el texto del título según la configuración remota y el tipo de onboarding
                titulo = RemoteConfigHolder.remoteConfig?.let {
                    // When a remote config exists, showDnieFlow decides whether the title varies
                    // by onboarding type.
                    if (it.showDnieFlow) {
                        when (type) {
                            OnboardingType.CITIZEN -> titulo
                            // For a title containing "tres X", this gives "dos X".
                            OnboardingType.ADMINISTRATIVE -> titulo.replace("tres", "dos")
                            // Drops the word together with its trailing space, so "tres X" becomes
                            // "X".
                            OnboardingType.REPRESENTATIVE -> titulo.replace("tres ", "")
                        }
                    } else {
                        // Without the remote DNIe flow, every type gets the "dos" variant.
                        titulo.replace("tres", "dos")
                    }
                } ?: titulo.replace("tres ", "")
                // When remoteConfig is null, the elvis branch removes "tres " for every type,
                // which is the same text REPRESENTATIVE gets with the flow on.
                Text(
                    text = titulo,
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = headerTextStyle(LocalContext.current),
                )
                Spacer(modifier = Modifier.weight(1f))
                // showDnieFlow here comes from the enabled parameter, not from the remote flag
                // that shaped the title; a tapped option goes to ValidationTypeSelectedAction.
                ValidationTypeOptions(
                    model = model.validationType.value,
                    showDnieFlow = enabled,
                    onboardingType = type,
                    onClick = ValidationTypeSelectedAction(navigatorManager)
                )
            }
        }
    }
}
