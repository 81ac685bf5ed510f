/*
 * Saves the certificate's pkcs12 value to downloads under its alias and emits one Result in a cold
 * flow. A non-null return from saveToDownloads becomes success, and a null one becomes a plain
 * Throwable failure. Any thrown error is wrapped in InvalidSignatureException.
 */
package app.certificate

import android.content.ContentResolver
import android.content.Context

import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.FNMTCertificate

import crypto.signing.InvalidSignatureException

import kotlinx.coroutines.flow.flow

import storage.saveToDownloads

suspend fun saveCertificateToDownloads(
    certificate: FNMTCertificate,
    contentResolver: ContentResolver,
    downloadsDirectory: Context,
) = flow {
    emit(
        runCatching {
            saveToDownloads(
                pkcs12 = certificate.pkcs12,
                alias = certificate.alias,
                contentResolver = contentResolver,
                downloadsDirectory = downloadsDirectory
            )
        }.fold<
                Result<Any>,
                Any?,
                >(
            onSuccess = { uri ->
                if (uri != null) {
                    Result.success(uri)
                } else {
                    // A null return counts as failure, so a success always carries a non-null
                    // value.
                    Result.failure(Throwable("Error with file Uri, Uri is null"))
                }
            },
            onFailure = {
                Result.failure(
                    InvalidSignatureException(it)
                )
            }
        )
    )
}
