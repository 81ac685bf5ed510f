package app.brarelor

import app.navigation.NavScreen
import app.onboarding.NavigationRouter
import functions.NoArgFunction

class ResetVideoidAction(
    val viewModel: NavigationRouter,
) : NoArgFunction {
    override fun invoke(): Any {
        val i = NavScreen.CertificateFlow.CertificateDetailsScreen
        val state = NavigationRouter.sharedState
        // Returns to CertificateDetailsScreen, dropping the screens above it from the back stack.
        viewModel.popBackStack(i, null)
        return Unit
    }
}
