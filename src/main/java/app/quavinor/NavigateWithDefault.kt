/*
 * No-argument callback that tells the router to navigate to InsertCertificatePasswordScreen,
 * passing null as the second argument.
 */
package app.quavinor

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

class NavigateWithDefault(val viewModel: NavigationRouter) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(
            AppScreen.CertificateFlow.InsertCertificatePasswordScreen.INSTANCE,
            null,
        )
    }
}
