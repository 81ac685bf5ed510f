package app.quavinor

import androidx.compose.runtime.Composable
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

/**
 * Route of the surname form (insertLastNameForm): LastNameScreen over the request form's view
 * model, which checks the surname on continue and then opens the email form.
 */
@Composable
fun InsertLastNameFormScreen(
    viewModel: FormsViewModel = viewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    trackScreen(origin, "InsertLastNameView")
    showDialog(visible = viewModel.isLoading(), errorState = viewModel.getError()) {
        LastNameScreen(onClose, navigatorManager, viewModel)()
    }
}
