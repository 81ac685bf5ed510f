package app.cert.email

import androidx.compose.runtime.Composable
import app.appointment.CertificateViewModelBase
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

/**
 * Delegates to [EmailOtpScreenContent].
 *
 * @param viewModel  Base contract ViewModel for this certificate flow.
 * @param uiState    Progress indicator and close-dialog configuration.
 * @param onBack     Called when the user closes the flow.
 * @param otpState   Supplies the email address passed to the content.
 */
@Composable
internal fun EmailOtpScreenWrapper(
    viewModel: CertificateViewModelBase,
    uiState: NavigationRouter,
    onBack: () -> Unit,
    otpState: NavigationOrigin,
) = EmailOtpScreenContent(viewModel, onBack, uiState, otpState.first)
