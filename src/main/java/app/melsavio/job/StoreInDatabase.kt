/*
 * Turns the entries into imported-certificate records, saves them all in one store call on the
 * view model's repository, and calls startPolling once the resulting flow emits or fails. On
 * failure it also logs the error and reports the entries through logErrorParams.
 */
package app.melsavio.job

import app.certstore.ImportedCertificatesRepository
import app.dnie.util.DocumentHelpers.Companion.toImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel.Companion.startPolling
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallCertificateViewModel

internal suspend fun storeInDatabase(
    viewModel: InstallCertificateViewModel,
    entries: List<FNMTCertEntry>,
) {
    // The cast throws ClassCastException if the repository is any other type.
    val repository = viewModel.repository as ImportedCertificatesRepository

    // The spread passes every record in a single call, and an empty list passes none.
    val flow = repository.store(
        *entries.map { it.toImportedCertificate() }.toTypedArray()
    )

    flow.observe(
        onNext = {
            startPolling(viewModel)
        },
        onError = {
            Log2.error(it.localizedMessage ?: "")
            viewModel.logErrorParams(listOf("storeInDatabase_import", entries.joinToString(), it.localizedMessage))
            startPolling(viewModel)
        },
    )
}
