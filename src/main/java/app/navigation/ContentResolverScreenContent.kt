/*
 * Adapts a certificate-import summary screen to a navigation destination: the four constructor
 * values are captured once and handed unchanged to showEldaRenSummary on every composition.
 */
package app.navigation

import android.content.ContentResolver
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.eldaren.showEldaRenSummary
import app.ui.error.NavigationOrigin
import eldaren.tasks.CertificateImportViewModel
import app.onboarding.NavigationRouter

/**
 * Navigation content that shows [showEldaRenSummary] with the given [ContentResolver]
 * and the [NavigationOrigin.Default] origin.
 */
class ContentResolverScreenContent(
    private val navigationState: CertificateImportViewModel,
    private val navigator: NavigationRouter,
    private val onClose: () -> Unit,
    private val contentResolver: ContentResolver,
) {
    @Composable
    operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
        // Each recomposition calls showEldaRenSummary again with the same captured objects, so any
        // state shown there lives in navigationState rather than in this class.
        showEldaRenSummary(navigationState, navigator, onClose, contentResolver, NavigationOrigin.Default)
    }
}
