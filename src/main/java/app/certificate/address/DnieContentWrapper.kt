/*
 * Shows the last-step content with onRetry as its confirm action and the certificates button flag
 * off.
 */
package app.certificate.address

import androidx.compose.runtime.Composable
import app.navigation.DnieLastStepScreen
import app.onboarding.NavigationRouter

@Composable
fun DnieContentWrapper(
    dnieController: NavigationRouter,
    onRetry: () -> Unit,
    userData: DnieLastStepScreen
) {
    DnieLastStepContent(onConfirm = onRetry, "", certificatesEnabled = false)
}
