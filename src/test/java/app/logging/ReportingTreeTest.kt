/*
 * Plants ReportingTree over a repository backed by an in-memory Room log database. It logs one
 * info line and one error line through Log2, then reads back the log file the repository prepares
 * to confirm both were stored with their level, tag and message.
 */
package app.logging

import android.app.Application
import android.content.Context
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.certstore.LogRecordRepositoryImpl
import app.model.Outcome
import app.utils.CertRequestManager
import cert.request.datasource.LogRecordDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import kotlinx.coroutines.Job
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import timber.log.Timber

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ReportingTreeTest {
    private val context: Context = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, LogRecordDatabase::class.java).build()

    @After
    fun close() {
        // Uprooting first keeps the planted tree from writing to the database that is closed on
        // the next line.
        Timber.uprootAll()
        db.close()
    }

    @Test
    fun loggedLinesAreStoredAndMakeTheSharedLogFile() = runBlocking<Unit> {
        val repository = LogRecordRepositoryImpl(LogRecordDBDataSource(db))
        val scope = CertRequestManager()
        Timber.plant(ReportingTree(repository, scope, context))

        Log2.tag("Home").info("opened")
        Log2.tag("Payment").logError(IllegalStateException("page failed"), "payment ended")
        // The tree's writes are children of the manager's Job. Joining them makes the stored lines
        // visible before the file is read.
        scope.coroutineContext[Job]!!.children.forEach { it.join() }

        // A non-success outcome fails the test here, on the cast.
        val file = (repository.prepareLogsFileContent() as Outcome.Success).value
        assertTrue(file, "[INFO]" in file && "TAG: Home" in file && "opened" in file)
        assertTrue(file, "[ERROR]" in file && "TAG: Payment" in file && "java.lang.IllegalStateException: page failed" in file)
    }
}
