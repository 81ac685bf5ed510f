package app.navigation

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.appointment.CertificateViewModelBase
import app.cert.email.EmailOtpScreenWrapper
import app.certificate.address.DnieLastStepView
import app.certificate.address.DnieSummaryView
import app.insertcan.InsertCANView
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.onboarding.NavigationRouter
import app.quavinor.PinScreenContent
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

/**
 * The emailOTP route (the source form of NavBarItem.EmailOTPView): the code sent to the request's
 * email, checked by the forms view model. Once the request is marked validated (hasError() is the
 * view model's email-code flag) the flow moves on; the flag is reset first so it moves on once.
 */
@Composable
fun EmailOTPScreen(
    onClose: () -> Unit,
    onNavigateForward: () -> Unit,
    navigatorManager: NavigationRouter = NavigationRouter(),
    viewModel: CertificateViewModelBase = hiltViewModel<FormsViewModel>(),
) {
    trackScreen(NavigationOrigin.Onboarding, "EmailOTPView")
    LaunchedEffect(viewModel.hasError()) {
        if (viewModel.hasError()) {
            viewModel.setDarkMode(false)
            onNavigateForward()
        }
    }
    showDialog(visible = viewModel.isLoading(), errorState = viewModel.getError()) {
        EmailOtpScreenWrapper(viewModel, navigatorManager, onClose, NavigationRouter.defaultParams.email)
    }
}

/**
 * The insertPin route: the card's signing PIN; continue checks it, keeps it and goes on to the card's
 * last step (the screen navigateForward names) through navigatorManager.
 */
@Composable
fun InsertPinScreen(
    onClose: () -> Unit,
    navigateForward: () -> Unit,
    navigatorManager: NavigationRouter,
    viewModel: CertificateViewModelBase = hiltViewModel<FormsViewModel>(),
) {
    trackScreen(NavigationOrigin.Onboarding, "InsertPinView")
    showDialog {
        PinScreenContent(onClose, 0, navigatorManager, viewModel)
    }
}

/**
 * The insertCan route: the card's CAN (InsertCANView); continue checks it and goes on to the PIN
 * screen (the one onNavigateForward names) through navigatorManager. The request's CAN screen
 * clears the viewer's flag (as NavigatorCloseScreen does), so the request's steps and read follow.
 */
@Composable
fun InsertCanScreen(
    onClose: () -> Unit,
    onNavigateForward: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    NavigationRouter.defaultParams.fromDorraRex = false
    InsertCANView(NavigationOrigin.Onboarding, navigatorManager, null, onClose)
}

/** The dnieLastStep route: the card read and the request's signature (DnieLastStepView). */
@Composable
fun DniLastStepScreen(
    viewModel: DnieViewModel,
    navigatorManager: NavigationRouter,
    startStopNfc: (Boolean) -> Unit,
    onClose: () -> Unit,
) {
    DnieLastStepView(viewModel, navigatorManager, startStopNfc, onClose, NavigationOrigin.Onboarding)
}

/**
 * The dnieSummary route: the data read from the card; confirm sends the request and, once it is
 * stored, goes on to the success screen (the one navigateForward names) through navigatorManager.
 */
@Composable
fun DnieSummaryScreen(
    viewModel: DnieViewModel,
    onClose: () -> Unit,
    navigateForward: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    DnieSummaryView(viewModel, navigatorManager, onClose, NavigationOrigin.Onboarding)
}
