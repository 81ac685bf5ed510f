/*
 * Builds a certificate signing request from the key pair, Base64-encodes it and emits it as one
 * Result in a cold flow. On error, the stack trace is printed and the cause is wrapped in
 * UnsupportedSignatureException.
 */
package app.certificate

import app.certs.PkiUtils

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData

import crypto.signing.UnsupportedSignatureException

import kotlinx.coroutines.flow.flow

import app.utils.Base64Decoder

suspend fun generateCSR(
    keyPairWithRequestData: KeyPairWithRequestData
) = flow {
    emit(
        runCatching {
            // Encoding runs inside runCatching too, so an encoder failure is reported the same way
            // as a CSR failure.
            Base64Decoder.encode(
                data = PkiUtils.generateCsr(
                    keyPairWithRequestData.keyPair
                )
            )
        }.fold<
                Result<String>,
                String
                >(
            onSuccess = {
                Result.success(
                    value = it
                )
            },
            onFailure = {
                it.printStackTrace()
                Result.failure(
                    exception = UnsupportedSignatureException(it)
                )
            }
        )
    )
}
