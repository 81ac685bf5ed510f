/*
 * Pop-enter animation for CertificateImportScreen; the scope argument is ignored, so every pop
 * animates the same way.
 */
package app.navigation

import androidx.compose.animation.AnimatedContentTransitionScope
import androidx.compose.animation.EnterTransition
import androidx.compose.animation.slideInHorizontally
import androidx.navigation.NavBackStackEntry

object BackEnterTransition : (AnimatedContentTransitionScope<NavBackStackEntry>) -> EnterTransition {
    override fun invoke(scope: AnimatedContentTransitionScope<NavBackStackEntry>): EnterTransition {
        // Width 1080 becomes a start offset of -1080, so the revealed screen slides in from the
        // left.
        return slideInHorizontally(initialOffsetX = NegateIntC)
    }

}
