/*
 * Turns an imported key entry into a PKCS#12 file in the app cache and emits one Result; any
 * failure is logged through crashlyticsManager and wrapped as CertificateGenerationError.
 */
package app.certificate

import app.certs.PkiUtils
import crypto.signing.CertificateGenerationError
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import java.security.cert.X509Certificate

fun CertificateCryptoRepositoryImpl.generateP12ForImported(
    entry: KeyStore.PrivateKeyEntry,
    password: String
): Flow<Result<File>> = flow {
    val namedValues = mutableListOf<Pair<String, String>>()
    // namedValues gets the alias only after it is built, so a failure log carries just the context
    // reached before the error.
    val result = runCatching {
        val pass = password.toCharArray()
        val pkcs12Bytes = PkiUtils.exportPkcs12(entry, pass)

        // A certificate that is not X509 throws here and ends in the failure branch.
        val cert = entry.certificate as X509Certificate
        val alias = PkiUtils.buildAliasFromCn(cert)
        namedValues += Pair("certAlias", alias)

        // Guardar en caché
        val p12File = File(context.cacheDir, "$alias.p12")
        withContext(Dispatchers.IO) {
            // A second export with the same alias replaces the earlier cache file, since
            // FileOutputStream truncates it.
            FileOutputStream(p12File).use { it.write(pkcs12Bytes) }
        }

        Result.success(p12File)
    }.getOrElse { throwable ->
        crashlyticsManager.log(
            namedValues,
            "generateP12ForImported() Error",
            null
        )
        Result.failure(CertificateGenerationError(throwable))
    }
    emit(result)
}
