/*
 * Draws the certificate password entry screen as a route body, using only values captured at
 * construction. Closing the screen runs onNext and sharing runs onRetry, and the origin is fixed
 * to Certificates.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.quavinor.InsertCertificatePasswordView
import app.melsavio.job.MelsaVioViewModel
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableFormLambda(
val uiState: MelsaVioViewModel,
val onNext: () -> Unit,
val onRetry: () -> Unit,
val navigatorManager: NavigationRouter
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry
    ) {
        // Remembering with onNext as the key wraps onNext in one ActionWrapperE per onNext value,
        // so recomposition passes the same close object until onNext changes.
        InsertCertificatePasswordView(
            melsaVioViewModel = uiState,
            onClose = remember(onNext) { ActionWrapperE(onNext) },
            shareP12 = onRetry,
            navigatorManager = navigatorManager,
            origin = NavigationOrigin.Certificates
        )

    }
}
