package app.request.ui

import app.onboarding.NavigationRouter
import app.raus.RausState

/**
 * Runs once the representative's form is valid: checks whether a request with this DNI and company
 * NIF exists already before moving on.
 */
class LoginMethodSelectAction(
    private val viewModel: RausState,
    private val navigatorManager: NavigationRouter,
) : () -> Unit {
    override fun invoke() {
        viewModel.dispatch(
            PendingNifErrorHandler(viewModel),
            ContinueAction2(navigatorManager, viewModel),
            ShowErrorStateAction(viewModel)
        )
    }
}
