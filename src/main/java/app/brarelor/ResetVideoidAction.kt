package app.brarelor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import functions.NoArgFunction

class ResetVideoidAction(
    val viewModel: NavigationRouter,
) : NoArgFunction {
    override fun invoke(): Any {
        val i = AppScreen.CertificateFlow.CertificateDetailsScreen.INSTANCE
        val state = NavigationRouter.defaultParams
        // Returns to CertificateDetailsScreen, dropping the screens above it from the back stack.
        viewModel.popBackStack(i, null)
        return Unit
    }
}
