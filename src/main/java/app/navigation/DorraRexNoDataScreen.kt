/*
 * Holds the no-data view's view model, router and close callback from construction, so the
 * navigation graph can call this object as the route's content.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import dorrarex.nodata.DorraRexNoDataViewModel
import dorrarex.nodata.NoDataView

/**
 * Navigation content for the DNIe viewer's no-data screen: [NoDataView] with the
 * [NavigationOrigin.DorraRex] origin.
 */
internal class DorraRexNoDataScreen(
    private val viewModel: DorraRexNoDataViewModel,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // Unlike the Home, Help and FAQ routes, this one reports no screen to the activity before
        // drawing.
        NoDataView(viewModel, navigatorManager, onClose, NavigationOrigin.DorraRex)
    }
}
