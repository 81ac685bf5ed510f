package app.dnie.util

import androidx.compose.runtime.Composable
import app.certificate.address.DnieLastStepContent
import app.common.LocaleWrapper
import app.onboarding.NavigationRouter
import app.ui.error.ErrorDialogs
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
    LocaleWrapper.logScreenView(origin, "DnieSuccessView")
    val params = NavigationRouter.defaultParams
    val successMessage = params.successMessage
    val isLastStep = params.isLastStep
    ErrorDialogs.showDialog {
        DnieLastStepContent(
            onFinishAction = onClose,
            message = successMessage,
            isLastStep = isLastStep
        )
    }
}
