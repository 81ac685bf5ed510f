/*
 * Runs the imported-certificates and log-record Room databases in memory, each test building and
 * closing its own. The first test checks generated ids, the active-or-undefined filter before and
 * after a state change, lookup by hash, and update and delete by entity; the second checks that
 * inserting one record twice gives two rows.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.LogRecord
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** As in CertRequestDatabaseTest, the app's database classes run on the platform SQLite here. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class OtherDatabasesTest {
    private val context = ApplicationProvider.getApplicationContext<android.content.Context>()

    @Test
    fun importedCertificatesStoredFilteredUpdatedAndDeleted() = runBlocking<Unit> {
        val db = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).build()
        val dao = db.importedCertificateDao
        val active = ImportedCertificate(alias = "ana", issuer = "AC FNMT Usuarios", state = "ACTIVE", hash = "h1")
        val revoked = ImportedCertificate(alias = "old", issuer = "AC FNMT Usuarios", state = "REVOKED", hash = "h2")
        // Both entities are built without an id, so the database assigns 1 and 2 in argument
        // order.
        assertEquals(listOf(1L, 2L), dao.insert(active, revoked))
        // The REVOKED row is left out of getActiveOrUndefined; once its state becomes UNDEFINED
        // below, it is included.
        assertEquals(listOf("ana"), dao.getActiveOrUndefined().map { it.alias })
        // The row read back equals the inserted entity plus its generated id, so every other field
        // round-trips.
        assertEquals(revoked.copy(id = 2), dao.findByHash("h2"))
        assertEquals(1, dao.update(revoked.copy(id = 2, state = "UNDEFINED")))
        assertEquals(listOf("ana", "old"), dao.getActiveOrUndefined().map { it.alias })
        // delete matches by id, so the copy carrying id 1 removes the active row and returns 1.
        assertEquals(1, dao.delete(active.copy(id = 1)))
        assertNull(dao.findById(1))
        assertEquals(listOf(2), dao.getAll().map { it.id })
        db.close()
    }

    @Test
    fun logRecordsStoredAndReadBack() = runBlocking<Unit> {
        val db = Room.inMemoryDatabaseBuilder(context, LogRecordDatabase::class.java).build()
        val record = LogRecord("Home", "opened", "INFO", "Pixel", "15", "1.0", null, timestamp = 10L)
        db.getLogRecordDao().insertLogRecord(record)
        db.getLogRecordDao().insertLogRecord(record)
        // Each insert gets a new id, 1 then 2, because the record carries none; the rows come back
        // in insertion order.
        assertEquals(listOf(record.copy(id = 1L), record.copy(id = 2L)), db.getLogRecordDao().getLogRecords())
        db.close()
    }
}
