package app.brarelor

import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import functions.NoArgFunction

class ShowSummaryAction(
    val viewModel: NavigationRouter,
) : NoArgFunction {
    override fun invoke(): Any {
        // Pushes NecessaryDocListScreen on top of the current screen.
        viewModel.navigate(AppScreen.CertificateFlow.NecessaryDocListScreen.INSTANCE)
        return Unit
    }
}
