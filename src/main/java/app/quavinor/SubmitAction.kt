/*
 * Submit callback: saves the trimmed text of both fields as the view model's name. When the view
 * model reports a selection, it also stores the first field's trimmed text as the install
 * password.
 */
package app.quavinor

import androidx.compose.runtime.MutableState
import app.appointment.CertificateViewModelBase
import app.melsavio.job.MelsaVioViewModel
import app.navigation.AppScreen.CertificateFlow.InstallCertificateInfoScreen
import app.onboarding.NavigationRouter

class SubmitAction(
    private val viewModel: CertificateViewModelBase,
    private val navigator: NavigationRouter,
    private val presenter: MelsaVioViewModel,
    private val lastNameState: MutableState<String>,
    private val confirmState: MutableState<String>,
) : () -> Unit {
    override fun invoke() {
        val firstName: String = lastNameState.value.trim()
        val lastName: String = confirmState.value.trim()
        viewModel.updateName(firstName, lastName)
        if (viewModel.isSelected()) {
            val pass: String = lastNameState.value.trim()
            NavigationRouter.defaultParams.certificateInstallPassword = pass
            // isImported on the shared default params chooses between importing through the
            // presenter and opening the install-info screen.
            if (NavigationRouter.defaultParams.isImported) {
                presenter.importCertificate()
            } else {
                navigator.navigate(InstallCertificateInfoScreen.INSTANCE)
            }
        }
    }
}
