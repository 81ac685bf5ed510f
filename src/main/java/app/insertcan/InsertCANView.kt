package app.insertcan

import androidx.hilt.navigation.compose.hiltViewModel
import androidx.compose.runtime.Composable
import androidx.compose.ui.platform.LocalContext
import androidx.lifecycle.viewmodel.compose.viewModel
import app.analytics.trackScreen
import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter
import app.quavinor.CanInsertContent
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

/**
 * The CAN screen of the DNIe flows (the source form of NavBarItem.InsertCANView). Without a view
 * model the forms view model of the current owner is used; continue checks the CAN and moves on.
 */
@Composable
fun InsertCANView(
    origin: NavigationOrigin,
    navigatorManager: NavigationRouter,
    viewModel: CertificateViewModelBase?,
    onClose: () -> Unit,
) {
    val model = viewModel ?: hiltViewModel<FormsViewModel>()
    trackScreen(origin, "InsertCANView")
    val context = LocalContext.current
    showDialog {
        CanInsertContent(onClose, navigatorManager, context, model)()
    }
}
