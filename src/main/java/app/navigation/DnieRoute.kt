package app.navigation

import c6.NavBackStackEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import j0.Composer
import app.certificate.address.DnieSummaryView
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class DnieRoute(
    private val viewModel: DnieViewModel,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    changed: Int
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        navBackStackEntry: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        // Remembers the logging close action for as long as onClose stays the same
        composer.startReplaceableGroup(1157296644)
        // closeAction is rebuilt only when onClose changes or nothing is stored yet.
        // Recompositions with the same onClose keep the same LogAndCloseAction.
        val onCloseChanged = composer.changed(onClose)
        var closeAction = composer.rememberedValue()
        if (onCloseChanged || closeAction == Composer.Empty) {
            closeAction = LogAndCloseAction(onClose)
            composer.updateRememberedValue(closeAction)
        }
        composer.endReplaceableGroup()
        // DnieSummaryView gets the logging wrapper, so every close made through closeAction is
        // logged before onClose runs.
        DnieSummaryView(
            viewModel,
            navigatorManager,
            closeAction as () -> Unit,
            NavigationOrigin.ComposableSingletonsB,
            composer,
            4168
        )
    }

}
