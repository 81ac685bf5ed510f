package app.cert.email

import androidx.compose.runtime.Composable
import app.appointment.CertificateViewModelBase
import app.onboarding.NavigationRouter

/**
 * Delegates to [EmailOtpScreenContent].
 *
 * @param viewModel  Base contract ViewModel for this certificate flow.
 * @param uiState    Progress indicator and close-dialog configuration.
 * @param onBack     Called when the user closes the flow.
 * @param email      The email address passed to the content.
 */
@Composable
internal fun EmailOtpScreenWrapper(
    viewModel: CertificateViewModelBase,
    uiState: NavigationRouter,
    onBack: () -> Unit,
    email: String,
) = EmailOtpScreenContent(viewModel, onBack, uiState, email)
