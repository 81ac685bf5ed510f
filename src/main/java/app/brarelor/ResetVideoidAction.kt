/*
 * Pops the navigation back stack to the certificate details screen when invoked; it changes no
 * store data itself.
 */
package app.brarelor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class ResetVideoidAction(
    val viewModel: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        val i = AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE
        val state = NavigationRouter.defaultParams
        viewModel.popBackStack(i, null)
        return Unit
    }
}
