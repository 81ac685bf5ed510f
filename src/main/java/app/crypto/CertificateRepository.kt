package app.crypto

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import java.security.KeyStore.PrivateKeyEntry

/**
 * The app's local keystore of certificates and their private keys, under their aliases.
 */
interface CertificateRepository {
    suspend fun deleteEntry(alias: String): Result<Unit>

    suspend fun getPrivateKeyEntries(importCertificates: List<ImportedCertificate>): Result<List<Pair<ImportedCertificate, PrivateKeyEntry>>>

    suspend fun saveFnmtEntries(fnmtCertificates: List<FNMTCertEntry>): Result<Unit>

    suspend fun getEntry(alias: String): Result<PrivateKeyEntry>
}
