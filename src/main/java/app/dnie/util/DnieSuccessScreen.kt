package app.dnie.util

import androidx.compose.runtime.Composable
import app.certificate.address.DnieLastStepContent
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin

/*
 * The DNIe success route, which R8 had merged into DocumentHelpers; it stands here on its own
 * until DnieLastStepContent (app/certificate/address) is in the build.
 */
@Composable
fun DnieSuccessScreen(
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    trackScreen(origin, "DnieSuccessView")
    val params = NavigationRouter.defaultParams
    val successMessage = params.name
    val isLastStep = !params.fromRequestDetail
    showDialog {
        DnieLastStepContent(
            onConfirm = onClose,
            userName = successMessage,
            certificatesEnabled = isLastStep
        )
    }
}
