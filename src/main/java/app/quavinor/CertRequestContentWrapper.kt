/*
 * Holds a request type, router, presenter and click callback, and when invoked inside a composable
 * passes all four unchanged to CertRequestScreen. The two flag integers are plain constructor
 * parameters and are not kept as properties.
 */
package app.quavinor

import androidx.compose.runtime.Composable
import app.appointment.CertificateViewModelBase
import app.certrequest.CertRequestScreen
import app.model.RequestFlowType
import app.onboarding.NavigationRouter

class CertRequestContentWrapper(
    changedFlags: Int,
    defaultFlags: Int,
    val requestType: RequestFlowType,
    val viewModel: NavigationRouter,
    val presenter: CertificateViewModelBase,
    val onClick: () -> Unit,
) {
    @Composable
    operator fun invoke() {
        CertRequestScreen(
            requestType = requestType,
            viewModel = viewModel,
            presenter = presenter,
            onClick = onClick,
        )
    }
}
