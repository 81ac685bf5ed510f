/*
 * Draws the certificate installation info screen as the body of a navigation destination. It takes
 * the animation scope and back stack entry that a composable route passes in, but builds the
 * screen only from the view model, router and callbacks captured at construction, with the origin
 * fixed to Certificates.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.melsavio.job.MelsaVioViewModel
import app.install.success.InstallCertificateInfoView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableDocLambda(
val navigatorManager: NavigationRouter,
val uiState: MelsaVioViewModel,
val onBack: () -> Unit,
val viewModelAction: (MelsaVioViewModel) -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry
    ) {
        // Remembering with onBack as the key keeps the same close lambda across recompositions and
        // builds a new one only when a different onBack arrives.
        InstallCertificateInfoView(
            viewModel = uiState,
            onClose = remember(onBack) { { onBack() } },
            installCertificateCallback = viewModelAction,
            navigatorManager = navigatorManager,
            origin = NavigationOrigin.Certificates
        )

    }
}
