package app.quavinor

import androidx.compose.runtime.Composable
import androidx.compose.runtime.DisposableEffect
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.saveable.rememberSaveable
import androidx.compose.ui.ExperimentalComposeUiApi
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.platform.LocalFocusManager
import androidx.compose.ui.platform.LocalLifecycleOwner
import androidx.compose.ui.platform.LocalSoftwareKeyboardController
import androidx.lifecycle.Observer
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

/**
 * Route of the DNI/NIE form (insertDniForm): CertRequestScreenContent over the request form's view
 * model. Continue checks the document and its letter (FormsViewModel.loadItems); when no request
 * with it is stored, the view model posts true on its live state and the last-name form opens.
 */
@OptIn(ExperimentalComposeUiApi::class)
@Composable
fun InsertDniFormScreen(
    viewModel: FormsViewModel = viewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "InsertDniView")
    val requestType = AppointmentType.parse(NavigationRouter.defaultParams.validationTypeName)
    val textState = rememberSaveable { mutableStateOf("") }
    // The live state may still hold true from an earlier pass; onStart clears it first.
    LaunchedEffect(Unit) { viewModel.onStart() }
    val lifecycleOwner = LocalLifecycleOwner.current
    DisposableEffect(lifecycleOwner) {
        val observer = Observer<Boolean> { found ->
            if (found) {
                viewModel.onStart()
                NavigateToSecondary(navigatorManager)()
            }
        }
        viewModel.getLiveState().observe(lifecycleOwner, observer)
        onDispose { viewModel.getLiveState().removeObserver(observer) }
    }
    showDialog(visible = viewModel.isLoading(), errorState = viewModel.getError()) {
        CertRequestScreenContent(
            onClose,
            0,
            navigatorManager,
            LocalSoftwareKeyboardController.current,
            LocalFocusManager.current,
            requestType,
            LocalContext.current,
            viewModel,
            textState,
        )()
    }
}
