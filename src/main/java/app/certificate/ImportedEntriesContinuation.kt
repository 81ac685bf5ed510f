/*
 * Wraps getPrivateKeyEntries in a cold flow, so each collection runs the lookup once and emits its
 * single Result unchanged.
 */
package app.certificate

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.security.KeyStore

fun CertificateCryptoRepositoryImpl.getEntriesForImported(
    certificates: List<ImportedCertificate>
): Flow<Result<List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>>> = flow {
    emit(getPrivateKeyEntries(certificates))
}
