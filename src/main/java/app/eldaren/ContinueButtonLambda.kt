package app.eldaren

import androidx.compose.runtime.MutableState
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import eldaren.tasks.CertificateImportViewModel

/**
 * Continue button of the import password screen: keeps the typed password in the shared params
 * and goes on to the summary once it passes validation.
 */
class ContinueButtonLambda(
    private val viewModel: CertificateImportViewModel,
    private val navigatorManager: NavigationRouter,
    private val password: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        viewModel.validatePassword(password.value)
        if (viewModel.isPasswordValid()) {
            NavigationRouter.defaultParams.eldaRenPass = password.value
            navigatorManager.navigate(AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE)
        }
    }
}
