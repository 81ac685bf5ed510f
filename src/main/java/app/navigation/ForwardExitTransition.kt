/*
 * Forward exit animation for CertificateImportScreen; it ignores the scope, so every push animates
 * the same way.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.ExitTransition
import androidx.compose.animation.slideOutHorizontally
import androidx.navigation.NavBackStackEntry

object ForwardExitTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> ExitTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): ExitTransition {
        // Width 1080 becomes -1080, so the covered screen leaves to the left.
        return slideOutHorizontally(targetOffsetX = NegateIntB)
    }

}
