package app.request.ui

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import app.raus.RausState

/**
 * Shows the pending request error for the NIF.
 */
class PendingNifErrorHandler(private val viewModel: RausState) : (CertificateRequest) -> Unit {
    /**
     * The request argument is ignored. stepCount (the NIF field's error) receives a string resource id, here the
     * pending-request message for the NIF.
     */
    override fun invoke(it: CertificateRequest) {
        viewModel.stepCount = R.string.cert_req_raus_nif_error_pending
    }
}
