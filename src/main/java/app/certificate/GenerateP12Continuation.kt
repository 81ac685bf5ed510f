/*
 * Builds a PKCS#12 certificate from a CertificateRequest and emits exactly one Result. It decrypts
 * the request's PKCS#8 key, parses the downloaded PKCS#7 certificates, and checks the key against
 * the first certificate's public key. On a mismatch it tries the keys of all locally stored
 * requests and takes the first that pairs with that public key. If none matches, it keeps the
 * original key. The chain, the key and the caller's password then produce the PKCS#12 bytes and an
 * alias. listNameValue records each step for diagnostics.
 */
package app.certificate

import app.certs.CertificateChains
import app.certs.PkiUtils
import app.remote.flows.RemoteConfigHolder
import app.utils.Base64Decoder
import com.google.gson.Gson
import crypto.signing.CertificateGenerationError
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import java.security.KeyStore
import java.security.cert.X509Certificate
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<FNMTCertificate>>.generateP12Continuation(
    request: CertificateRequest,
    certificateCryptoRepositoryImpl: CertificateCryptoRepositoryImpl,
    password: String
) {
    // The trail stores the PKCS#7 text and the certificate JSON, but key entries and PKCS#12 bytes
    // get empty values. It is only logged from the catch block.
    val listNameValue = mutableListOf<Pair<String, String>>()

    val result: Result<FNMTCertificate> = try {
        // 1) Decrypt/parse inputs: rebuild private key PKCS#8
        val encryptedPkcs8 = Base64Decoder.decode(request.privateP8)
        var privateKey = PkiUtils.decryptPrivateKey(
            encryptedPkcs8,
            "KEY_PASSWORD_PLACEHOLDER".toCharArray(),
            null
        )

        // Parse downloaded PKCS#7 response to get certificate(s)
        val certX509 = request.downloadedP7.let { downloadedP7 ->
            listNameValue.add(Pair("downloadedP7", downloadedP7))
            // Element 0 is treated as the leaf. An empty array throws at the verifyKeyIntegrity
            // call and ends in the failure result.
            PkiUtils.parseCertificates(Base64Decoder.decode(downloadedP7))
        }

        listNameValue.add(Pair("certX509", Gson().toJson(certX509)))

        // Check whether the decrypted key matches the first certificate's public key
        val flag = CertificateCryptoRepositoryImpl.verifyKeyIntegrity(
            certificateCryptoRepositoryImpl,
            request,
            certX509[0].publicKey,
            privateKey
        )

        if (!flag) {
            // search private key locally
            val localP8List = certificateCryptoRepositoryImpl.certRequestLocalDatasource.getAllCertRequests().getOrNull()?.map {
                it.privateP8
            } ?: emptyList()

            // Every stored key is decrypted before matching. If decryption throws for any one of
            // them, the whole generation fails.
            val candidates = localP8List.map { localPrivKey ->
                PkiUtils.decryptPrivateKey(Base64Decoder.decode(localPrivKey), "KEY_PASSWORD_PLACEHOLDER".toCharArray(), null)
            }
            // Candidates are tried in the order the datasource returns them, and only the first
            // match is used.
            val privateKeyFromP8 = candidates.map { cand ->
                Pair(cand, PkiUtils.isMatchingKeyPair(cand, certX509[0].publicKey))
            }.filter { it.second }.map { it.first }.firstOrNull()

            if (privateKeyFromP8 != null) {
                privateKey = privateKeyFromP8
                // The request email is logged to say whether a local key replaced the request key.
                certificateCryptoRepositoryImpl.crashlyticsManager.log(listOf(Pair("privateKeyFromP8Founded", request.email)),
                    "generateP12()", null
                )

            } else {
                // no matching key
                certificateCryptoRepositoryImpl.crashlyticsManager.log(listOf(Pair("privateKeyFromP8NotFounded", request.email)),
                    "generateP12()", null
                )
            }
        }

        // The chain is built from every certificate parsed out of the PKCS#7 response, not just
        // the leaf.
        val completeCertChain = CertificateChains.buildChain(*certX509)

        listNameValue.add(Pair("completeCert",Gson().toJson(completeCertChain)))

        val privateKeyEntry = KeyStore.PrivateKeyEntry(privateKey, completeCertChain)

        // key material is not written to the diagnostic list
        listNameValue.add(Pair("privateKeyEntry", ""))

        // The caller's password protects the exported PKCS#12, not the fixed key password used for
        // the PKCS#8 decryption above.
        val pkcs12Bytes = PkiUtils.exportPkcs12(privateKeyEntry, password.toCharArray())
            .apply { listNameValue.add(Pair("pkcs12Bytes", "")) }
        // The alias is built from the entry's first certificate, which is the chain's leaf.
        val certAlias = PkiUtils.buildAliasFromCn(privateKeyEntry.certificate as X509Certificate).apply {
            listNameValue.add(Pair("certAlias", this))
        }

        val fnmtCertificate = FNMTCertificate(
            pkcs12 = pkcs12Bytes,
            privateKeyEntry = privateKeyEntry,
            alias = certAlias
        )

        listNameValue.add(Pair("fnmtCertificate", ""))

        // success
        listNameValue.add(Pair("tryCatchSuccessOnGenerateP12",""))

        Result.success(fnmtCertificate)

    } catch (e: Throwable) {
        // error
        listNameValue.add(Pair("tryCatchErrorOnGenerateP12",""))

        val remoteConfig = RemoteConfigHolder.remoteConfig
        // The trail is sent only when remote config has loaded and p12IntegrityError is true. If
        // the config is null, nothing is logged.
        if (remoteConfig != null && remoteConfig.p12IntegrityError) {
            certificateCryptoRepositoryImpl.crashlyticsManager.log(
                listNameValue,
                "try/catch error on generateP12 on CertificateCryptoRepositoryImpl", null
            )
        }

        // The original throwable is wrapped, so callers can inspect its cause.
        Result.failure(
            CertificateGenerationError(e)
        )
    }

    this.emit(result)
}
