package app.melsavio.job

import app.certificate.generateP12Continuation
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import kotlinx.coroutines.flow.flow

/**
 * Builds the PKCS#12 of a downloaded request (its stored key and the downloaded certificate chain)
 * protected with the password, keeps it in MelsaVioViewModel.file and hands the view model to
 * callback, which starts Android's installer.
 * @param request Request with its downloaded certificate
 * @param password Password of the PKCS#12
 * @param callback Posterior code
 */
suspend fun InstallCertificateViewModel.storeCertificateRequest(
    request: CertificateRequest,
    password: String,
    callback: (MelsaVioViewModel) -> Unit
) {
    flow { generateP12Continuation(request, downloader, password) }.observe(
        onNext = { p12 ->
            MelsaVioViewModel.file = p12
            setLoading(false)
            callback(this)
        },
        onError = {
            Log2.e("Error generating p12 for installation:\n$it")
            showErrorDialog(it, listOf("storeCertificateRequest", request))
        })
}
