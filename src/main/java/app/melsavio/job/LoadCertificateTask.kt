package app.melsavio.job

import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel

/**
 * Last step of an install: the installed request is read again from the database, and the flow
 * ends (loading off, finished), which takes the install screen to the success screen.
 * @param certRequestId Request ID
 */
suspend fun InstallCertificateViewModel.loadCertificateTask(certRequestId: Long) {
    tracker.getRequestById(certRequestId).observe(
        onNext = {
            setLoading(false)
            setFinished(true)
        },
        onError = {
            Log2.e("Error loading installed certificate request:\n$it")
            showErrorDialog(it, listOf("loadCertificateTask", certRequestId.toString()))
        })
}
