/*
 * Runs the first of two import stages. Each entry's alias is set to its certificate's serial
 * number in decimal, and the entries are stored through the view model's downloader. When that
 * flow emits, storeInDatabase is launched in the view model's scope with the same aliased entries.
 * On error it logs, reports the original entries and calls startPolling instead.
 */
package app.melsavio.job

import app.certificate.CertificateCryptoRepositoryImpl
import app.certificate.storeImportedCertificates
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel.Companion.startPolling
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel
import java.security.cert.X509Certificate
import kotlinx.coroutines.launch

internal suspend fun storeInKeyStore(
    viewModel: InstallCertificateViewModel,
    fnmtEntries: List<FNMTCertEntry>,
) {
    // Each entry takes the serial number of its certificate as its alias
    val entriesWithSerial = fnmtEntries.map {
        // This cast throws if an entry's certificate is not an X509Certificate.
        val serialNumber = (it.privateKeyEntry.certificate as X509Certificate).serialNumber.toString()
        it.copy(alias = serialNumber)
    }

    val repository = viewModel.downloader as CertificateCryptoRepositoryImpl

    val flow = repository.storeImportedCertificates(entriesWithSerial)
    flow.observe(
        onNext = {
            viewModel.scope.launch { storeInDatabase(viewModel, entriesWithSerial) }
        },
        onError = {
            Log2.error(it.localizedMessage ?: "")
            viewModel.logErrorParams(listOf("storeInKeyStore_import", fnmtEntries.joinToString(), it.localizedMessage))
            startPolling(viewModel)
        },
    )
}
