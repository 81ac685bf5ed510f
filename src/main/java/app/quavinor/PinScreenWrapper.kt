/*
 * Passes the request info, router, certificate model and back callback, in the same order,
 * straight to CertificateRequestScreen, adding no logic of its own.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.appointment.CertificateViewModelBase
import certificate.CertificateRequestScreen
import app.onboarding.NavigationRouter
import request.RequestInfo

@Composable
fun PinScreenWrapper(
    requestInfo: RequestInfo,
    viewModel: NavigationRouter,
    pinField: CertificateViewModelBase,
    onBack: () -> Unit
) {
    CertificateRequestScreen(requestInfo, viewModel, pinField, onBack)
}
