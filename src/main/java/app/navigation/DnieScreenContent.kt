package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import dnie.viewer.DorraRexView
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.ui.error.NavigationOrigin

/**
 * Navigation content for the DNIe viewer screen. Sets the current screen, resets the
 * ViewModel's cardExpired, isBusy and retryInProgress flags and then shows
 * [DorraRexView] with the [NavigationOrigin.DorraRex] origin.
 */
class DnieScreenContent(
    private val screenSetter: (AppScreen) -> Unit,
    private val viewModel: DnieViewModel,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        screenSetter(AppScreen.DorraRexFlow.DorraRexScreen.INSTANCE)
        // These flags are reset every time this content composes, before DorraRexView renders.
        // So the viewer never starts with a leftover expired, busy or retry state.
        viewModel.cardExpired.value = false
        viewModel.isBusy = false
        viewModel.retryInProgress.value = false
        DorraRexView(viewModel, onClose, NavigationOrigin.DorraRex)
    }
}
