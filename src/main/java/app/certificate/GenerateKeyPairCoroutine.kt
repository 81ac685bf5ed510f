/*
 * Generates a new key pair and returns a copy of the given request that carries the
 * password-encrypted private key in Base64, plus a CRC32 checksum. The result is emitted as a
 * single Result from a cold flow, so nothing runs until the flow is collected, and each collection
 * builds a new key pair. A throwable from generation, encryption or copying reaches the collector
 * as a failure wrapping CryptoException rather than being thrown.
 */
package app.certificate

import crypto.signing.SignatureAlgorithm
import crypto.signing.CryptoException
import app.certs.PkiUtils
import app.crypto.encryptToPkcs8
import app.utils.Base64Decoder
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import java.security.KeyPairGenerator
import java.util.zip.CRC32

fun generateKeyPairCoroutine(request: CertificateRequest): Flow<Result<KeyPairWithRequestData>> {
    return flow {
        val result = try {
            // The key size is fixed at 2048 bits. The key algorithm comes from the keyProperties
            // of SHA512_WITH_RSA.
            val kpg = KeyPairGenerator.getInstance(SignatureAlgorithm.SHA512_WITH_RSA.keyProperties)
            kpg.initialize(2048)
            val keyPair = kpg.genKeyPair()

            // Cifrar la clave privada con la contraseña; si falla, se usa el método alternativo
            val encodedPk = try {
                keyPair.private.encryptToPkcs8("KEY_PASSWORD_PLACEHOLDER".toCharArray())
            } catch (e: Throwable) {
                e.printStackTrace()

                // The fallback gets the same key and password plus a null third argument. If it
                // also throws, the outer catch turns that into the failure result.
                PkiUtils.encryptPrivateKey(
                    keyPair.private,
                    "KEY_PASSWORD_PLACEHOLDER".toCharArray(),
                    null
                )
            }

            Result.success(
                KeyPairWithRequestData(
                    certificateRequestData = request.copy(
                        privateP8 = Base64Decoder.encode(encodedPk),
                        privateP8CRC = try {
                            // The checksum covers the encrypted bytes, not the Base64 text. If
                            // computing it fails, an empty string is stored and the result still
                            // succeeds.
                            val crc32 = CRC32()
                            crc32.update(encodedPk)
                            crc32.value.toString()
                        } catch (e: Throwable) {
                            ""
                        }
                    ),
                    keyPair = keyPair
                )
            )
        } catch (e: Throwable) {
            Result.failure(CryptoException(e))
        }
        // Emission sits after the try, so each collection emits exactly one value, either success
        // or failure.
        emit(result)
    }
}
