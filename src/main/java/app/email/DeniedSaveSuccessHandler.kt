/*
 * Runs after a denied request has been saved. It turns loading off, then sets the view model's
 * certificateRequest value to the request this handler was built with.
 */
package app.email

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class DeniedSaveSuccessHandler(
    private val viewModel: EmailConfirmedViewModel,
    private val request: CertificateRequest
) : (Unit) -> Unit {
    override fun invoke(p1: Unit) {
        viewModel.setLoading(false)

        viewModel.certificateRequest.value = request
    }
}
