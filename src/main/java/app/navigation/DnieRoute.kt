package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.certificate.address.DnieSummaryView
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

class DnieRoute(
    private val viewModel: DnieViewModel,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    changed: Int
) {
    @Composable
    operator fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry,
    ) {
        // Remembers the logging close action for as long as onClose stays the same
        // closeAction is rebuilt only when onClose changes.
        // Recompositions with the same onClose keep the same LogAndCloseAction.
        val closeAction = remember(onClose) { LogAndCloseAction(onClose) }
        // DnieSummaryView gets the logging wrapper, so every close made through closeAction is
        // logged before onClose runs.
        DnieSummaryView(
            viewModel,
            navigatorManager,
            closeAction,
            NavigationOrigin.ComposableSingletonsB
        )
    }

}
