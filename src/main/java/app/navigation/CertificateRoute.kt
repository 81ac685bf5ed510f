/*
 * Renders CertificateSourceScreen for a nav destination, passing the captured source, router and
 * onClose with origin Alternate and the composer it receives.
 */
package app.navigation

import c6.NavBackStackEntry
import j0.Composer
import app.ui.error.NavigationOrigin
import dorrarex.nodata.CertificateSource
import dorrarex.nodata.CertificateSourceScreen
import s.AnimatedVisibilityScope
import app.onboarding.NavigationRouter

class CertificateRoute(
    private val certificateSource: CertificateSource,
    private val navigationManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val changedFlags: Int
) : (AnimatedVisibilityScope, NavBackStackEntry, Composer, Int) -> Unit {
    override fun invoke(
        `$this$composable`: AnimatedVisibilityScope,
        it: NavBackStackEntry,
        composer: Composer,
        `$changed`: Int
    ) {
        // Bits 22–24 of changedFlags move to bits 7–9 and are ORed with 0x1048: 0x1C00000 gives
        // 0x13C8, and 0 gives 0x1048.
        CertificateSourceScreen(
            certificateSource,
            navigationManager,
            onClose,
            NavigationOrigin.Alternate,
            composer,
            changedFlags shr 15 and 0x380 or 0x1048
        )
    }

}
