package repository

import android.content.ContentResolver
import kotlinx.coroutines.flow.Flow
import java.io.File
import java.security.KeyStore

/**
 * Signs a document with a certificate kept on the device (implemented by
 * app.certificate.FileSignerRepositoryImpl).
 */
interface FileSignerRepository {
    /** Emits the signed copy of the file behind the uri, written to the cache directory. */
    suspend fun signFile(
        uriFileOrigin: String,
        contentResolver: ContentResolver,
        keyStoreEntry: KeyStore.PrivateKeyEntry
    ): Flow<Result<File>>
}
