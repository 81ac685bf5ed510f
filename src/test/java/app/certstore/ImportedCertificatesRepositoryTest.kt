/*
 * Tests ImportedCertificatesRepositoryImpl over an in-memory ImportedCertificatesDatabase. store
 * skips certificates whose hash is already present. getStoredCertificates returns every row, and
 * getActiveImportedCertificates only those in state "ACTIVE". Reading or deleting an unknown id
 * fails with DatabaseOperationException.
 */
package app.certstore

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.database.crypto.DatabaseOperationException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ImportedCertificatesRepositoryTest {
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), ImportedCertificatesDatabase::class.java).build()
    private val repository: ImportedCertificatesRepository = ImportedCertificatesRepositoryImpl(db)

    @After
    fun close() = db.close()

    @Test
    fun importedCertificatesStoredOnceAndFoundActive() = runBlocking<Unit> {
        val active = ImportedCertificate(alias = "ana", issuer = "AC FNMT Usuarios", state = "ACTIVE", hash = "h1")
        val revoked = ImportedCertificate(alias = "old", issuer = "AC FNMT Usuarios", state = "REVOKED", hash = "h2")
        // store takes several certificates at once. Both rows are added because their hashes h1
        // and h2 are new.
        assertTrue(repository.store(active, revoked).first().isSuccess)
        // Stored again: the hashes are known, so nothing is added.
        assertTrue(repository.store(active).first().isSuccess)

        // getStoredCertificates returns a Result directly, not a flow. The rows come back in
        // insertion order.
        assertEquals(listOf("ana", "old"), repository.getStoredCertificates().getOrThrow().map { it.alias })
        // The REVOKED row is left out.
        val found = repository.getActiveImportedCertificates().first().getOrThrow()
        assertEquals(listOf("ana"), found.map { it.alias })
        // The id is assigned by the database on insert, so it is read from the stored row. The !!
        // fails if none was set.
        assertEquals(found[0], repository.getImportedCertificate(found[0].id!!).first().getOrThrow())
    }

    @Test
    fun missingCertificateIsAnError() = runBlocking<Unit> {
        assertTrue(repository.getImportedCertificate(9).first().exceptionOrNull() is DatabaseOperationException)
        val never = ImportedCertificate(id = 9, alias = "x", issuer = "y", state = "ACTIVE", hash = "h9")
        // Deleting a row that was never stored fails instead of succeeding with nothing removed.
        assertTrue(repository.deleteImportedCertificates(never).first().exceptionOrNull() is DatabaseOperationException)
    }
}
