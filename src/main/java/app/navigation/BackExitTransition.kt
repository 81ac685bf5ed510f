/*
 * Pop-exit animation for CertificateImportScreen; it ignores the scope, so every pop animates the
 * same way.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object BackExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // Width 1080 stays 1080, so the popped screen ends one full width to the right.
        return slideOutHorizontally(targetOffsetX = IntValueC)
    }

}
