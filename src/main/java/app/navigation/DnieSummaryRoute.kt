/*
 * Calls DocumentHelpers.InsertEmailScreen with a fixed origin, the router, a null argument and a
 * CloseScreenAction that is stored in the composition and reused across recompositions.
 */
package app.navigation

import c6.NavBackStackEntry
import app.dnie.util.DocumentHelpers
import j0.Composer
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class DnieSummaryRoute(
    changed: Int,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        it: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        // Remembers the close action for as long as onClose stays the same
        composer.startReplaceableGroup(1157296644)
        // changed() and rememberedValue() read consecutive slots in this group, so their order
        // must stay the same on every composition.
        val onCloseChanged = composer.changed(onClose)
        var closeAction = composer.rememberedValue()
        // The first composition finds Composer.Empty; a new onClose also forces a fresh action to
        // be stored.
        if (onCloseChanged || closeAction == Composer.Empty) {
            closeAction = CloseScreenAction(onClose)
            composer.updateRememberedValue(closeAction)
        }
        composer.endReplaceableGroup()
        DocumentHelpers.InsertEmailScreen(
            4608,
            1,
            composer,
            NavigationOrigin.ComposableSingletonsB,
            navigatorManager,
            null,
            closeAction as () -> Unit
        )
    }

}
