package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.appointment.CertificateViewModelBase
import app.cert.email.EmailOtpScreenWrapper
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
    viewModel: CertificateViewModelBase = viewModel<FormsViewModel>(),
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
 * last step through navigatorManager.
 */
@Composable
fun InsertPinScreen(
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    viewModel: CertificateViewModelBase = viewModel<FormsViewModel>(),
) {
    trackScreen(NavigationOrigin.Onboarding, "InsertPinView")
    showDialog {
        PinScreenContent(onClose, 0, navigatorManager, viewModel)
    }
}
