/*
 * Reports the certificate install-success screen to the caller, then renders the install-success
 * view with the router and the close callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import app.install.success.InstallCertificateSuccessView
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

class NavigateAndShowComposable(
    private val flags: Int,
    private val navigatorManager: NavigationRouter,
    private val onClose: () -> Unit,
    private val setScreen: (AppScreen) -> Unit,
) {
    @Composable
    fun content() {
        // Reported on every recomposition. Unlike the other screens, this one uses
        // NavigationOrigin.Alternate.
        setScreen(AppScreen.CertificateFlow.InstallSuccessScreen.INSTANCE)
        // onClose is passed as given, not wrapped in a remembered runner as the other screens do.
        InstallCertificateSuccessView(
            onClose = onClose,
            navigatorManager = navigatorManager,
            origin = NavigationOrigin.Alternate,
        )
    }
}
