/*
 * Navigates to the necessary-documents list screen through the navigation router when invoked.
 */
package app.brarelor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class ShowSummaryAction(
    val viewModel: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        viewModel.navigate(AppScreen.CertificateFlow.NecessaryDocListScreen.INSTANCE)
        return Unit
    }
}
