/*
 * Composable lambda that composes CertificateScreen from the stored theme, navigator, view model
 * and completion callback, so the screen can be passed wherever composable content is expected.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter
import app.theme.ScreenTheme

class ScreenRecomposeWrapper(
    private val viewModel: CertificateViewModelBase,
    private val onComplete: () -> Unit,
    private val navigator: NavigationRouter,
    private val theme: ScreenTheme,
) : @Composable () -> Unit {
    @Composable
    override fun invoke() {
        CertificateScreen(theme, navigator, viewModel, onComplete)
    }
}
