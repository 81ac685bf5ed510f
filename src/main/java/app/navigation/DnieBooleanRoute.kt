/*
 * Renders DnieScreen for a nav destination with the captured view model, router, Boolean callback
 * and onClose, using the fixed origin Alternate.
 */
package app.navigation

import c6.NavBackStackEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import j0.Composer
import app.certificate.address.DnieScreen
import app.ui.error.NavigationOrigin
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class DnieBooleanRoute(
    private val viewModel: DnieViewModel,
    private val navigatorManager: NavigationRouter,
    private val onBooleanChange: (Boolean) -> Unit,
    private val onClose: () -> Unit,
    private val changedFlags: Int
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        it: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        val screenOrigin = NavigationOrigin.Alternate
        // Moves changedFlags bits 25–27 to 7–9 and bits 22–24 to 10–12, ORed with 0x8048:
        // 0x0E000000 yields 0x83C8, and 0 yields 0x8048.
        DnieScreen(
            viewModel,
            navigatorManager,
            onBooleanChange,
            onClose,
            screenOrigin,
            composer,
            changedFlags shr 18 and 0x380 or 0x8048 or (changedFlags shr 12 and 0x1c00)
        )
    }

}
