/*
 * Saves a batch of imported entries through saveFnmtEntries and emits that call's result once for
 * each collection of the cold flow.
 */
package app.certificate

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry

import kotlinx.coroutines.flow.flow

suspend fun CertificateCryptoRepositoryImpl.storeImportedCertificates(
    entries: List<FNMTCertEntry>,
) = flow {
    emit(
        saveFnmtEntries(
            entries
        )
    )
}
