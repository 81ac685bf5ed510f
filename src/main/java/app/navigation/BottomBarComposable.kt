/*
 * Shows the email-confirmed view with the router, the default origin and a click callback wrapped
 * once per callback.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import app.cert.email.EmailConfirmedView
import app.ui.error.NavigationOrigin as ScreenMode
import app.onboarding.NavigationRouter

class BottomBarComposable(
    flags: Int,
    private val navigatorManager: NavigationRouter,
    private val onClick: () -> Unit,
) {
    @Composable
    fun content() {
        val onClickWrapper = remember(onClick) { CallbackRunner(onClick) }
        // ScreenMode here is an alias for NavigationOrigin, not the layout ScreenMode used by the
        // other screens.
        EmailConfirmedView(
            navigatorManager = navigatorManager,
            onClose = onClickWrapper,
            origin = ScreenMode.Default,
        )
    }
}
