/*
 * Signs a document picked by content uri with a private key entry and writes the signed bytes to
 * the app cache. signFile wraps signToCache in a cold flow that emits one Result. signToCache
 * reads the whole content into memory and takes the extension from the mime type and the name from
 * the display name. It picks a PDF signer for pdf and a CAdES signer otherwise, then saves the
 * output under a renamed file. Failures at the read, naming, signing and writing stages come back
 * as failed Results, each mapped to its own exception type.
 */
package app.certificate

import android.content.ContentResolver
import android.content.Context
import android.provider.OpenableColumns
import android.webkit.MimeTypeMap

import androidx.core.net.toUri

import es.gob.afirma.core.signers.AOSimpleSigner
import es.gob.afirma.signers.cades.AOCAdESSigner
import es.gob.afirma.signers.pades.AOPDFSigner
import es.gob.afirma.signers.pades.common.PdfIsCertifiedException
import es.gob.afirma.signers.pades.common.PdfIsPasswordProtectedException

import crypto.signing.CertifiedPdfException
import exceptions.FileSigningException
import crypto.signing.KeyStoreGenerationException
import crypto.signing.KeyStoreLoadException
import crypto.signing.PasswordProtectedPdfException

import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.withContext

import logging.CrashLogger

import repository.FileSignerRepository

import uri.InvalidUriException

import java.io.File
import java.security.KeyStore
import java.util.Locale

/**
 * Uses the crash logger only to get signature parameters, and the context only for its cache
 * directory.
 */
class FileSignerRepositoryImpl(
    private val config: CrashLogger,
    private val context: Context
) : FileSignerRepository {

    override suspend fun signFile(
        uriFileOrigin: String,
        contentResolver: ContentResolver,
        keyStoreEntry: KeyStore.PrivateKeyEntry
    ): Flow<Result<File>> = flow {
        // The flow is cold, so signing reruns for each collector, and each run emits exactly one
        // Result.
        emit(signToCache(uriFileOrigin, contentResolver, keyStoreEntry))
    }

    // Signs the file behind the uri and writes the signed copy into the cache directory
    private suspend fun signToCache(
        uriFileOrigin: String,
        contentResolver: ContentResolver,
        keyStoreEntry: KeyStore.PrivateKeyEntry
    ): Result<File> {
        // Set inside the use block below; stays null when openInputStream returns null, which is
        // rejected later at the data check.
        var inputStream: ByteArray? = null
        val extension = try {
            contentResolver.openInputStream(uriFileOrigin.toUri()).use { stream ->
                inputStream = stream?.readBytes()
                stream?.close()
            }
            // The extension depends on the mime type, not the name, so content typed
            // application/pdf yields "pdf"; an unknown type gives null.
            val mapExtension = MimeTypeMap.getSingleton()
            mapExtension.getExtensionFromMimeType(contentResolver.getType(uriFileOrigin.toUri()))
        } catch (e: Throwable) {
            // Any read or type lookup error is reported as a load error with code 1.
            return Result.failure(KeyStoreLoadException(e.localizedMessage ?: "", 1))
        }
        val fileNameResult: Result<String> = try {
            val uri = uriFileOrigin.toUri()
            // Only content scheme uris are queried; other schemes give null and fail with
            // InvalidUriException code 2, while a thrown query error gives code 1.
            when (uri.scheme) {
                ContentResolver.SCHEME_CONTENT -> {
                    contentResolver.query(uri, null, null, null, null)?.use { cursor ->
                        if (cursor.moveToFirst()) {
                            // A missing display name column makes getColumnIndex return -1, and
                            // the resulting exception becomes InvalidUriException code 1.
                            cursor.getString(cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME))
                        } else null
                    }
                }

                else -> {
                    null
                }
            }?.let { Result.success(it) } ?: Result.failure(InvalidUriException(2))
        } catch (e: Throwable) {
            Result.failure(InvalidUriException(1))
        }
        val fileName = fileNameResult.getOrNull()
            ?: return Result.failure(fileNameResult.exceptionOrNull() ?: FileSigningException(2))

        val certChain = keyStoreEntry.certificateChain
        val privateKey = keyStoreEntry.privateKey
        // A null stream from the resolver ends up here as a load error with an empty message.
        val data = inputStream ?: return Result.failure(KeyStoreLoadException("", 1))
        // The check ignores case; a null or any other extension gets the CAdES signer.
        val isPdf = extension?.lowercase(Locale.ROOT) == "pdf"
        val signed: Result<ByteArray?> = try {
            val signer: AOSimpleSigner = if (isPdf) {
                AOPDFSigner()
            } else {
                AOCAdESSigner()
            }
            // The algorithm is fixed to SHA512withRSA, so the entry must hold an RSA key; only the
            // parameters vary by format.
            Result.success(
                signer.sign(
                    data,
                    "SHA512withRSA",
                    privateKey,
                    certChain,
                    config.signatureParams(isPdf)
                )
            )
        } catch (e: Throwable) {
            // Password-protected and already certified PDFs are mapped to app exceptions that
            // callers can tell apart; other errors pass through unchanged.
            Result.failure(
                when (e) {
                    is PdfIsPasswordProtectedException -> PasswordProtectedPdfException()
                    is PdfIsCertifiedException -> CertifiedPdfException()
                    else -> e
                }
            )
        }
        // A null signer output is reported as FileSigningException code 2.
        val signedBytes = signed.getOrNull()
            ?: return Result.failure(signed.exceptionOrNull() ?: FileSigningException(2))

        return try {
            val cacheDir = context.cacheDir.canonicalFile
            // Examples: report.pdf becomes report_SIGNED.pdf, data.xml becomes data.xml.xsig,
            // photo.jpg becomes photo.jpg.csig.
            File(
                cacheDir,
                fileName.replace(
                    ".$extension",
                    when (extension) {
                        "pdf" -> "_SIGNED.$extension"
                        "xml" -> ".$extension.xsig"
                        else -> ".$extension.csig"
                    }
                )
            ).also { file ->
                if (file.canonicalFile.parentFile != cacheDir) {
                    // A display name such as ../x.pdf resolves to another parent and is refused
                    // here; the catch below reports it like a write error.
                    throw IllegalArgumentException("File name resolves outside the cache directory")
                }
                withContext(Dispatchers.IO) {
                    // Runs on the IO dispatcher and replaces any earlier cached file with the same
                    // name.
                    file.writeBytes(signedBytes)
                }
            }.let {
                Result.success(it)
            }
        } catch (e: Throwable) {
            e.printStackTrace()
            // Naming and write errors are reported as KeyStoreGenerationException code 2.
            Result.failure(KeyStoreGenerationException(e.localizedMessage ?: "", 2))
        }
    }
}
