/*
 * Starts the manifest's real application under Robolectric and checks three things in order: its
 * logger tree is planted in Timber, its start message reaches the log database, and an activity it
 * builds gets an injected navigator manager and a HomeViewModel.
 */
package es.allalia.ceres.certificadoDigitalFNMT

import android.content.Intent
import android.os.Looper
import androidx.lifecycle.ViewModelProvider
import androidx.test.core.app.ApplicationProvider
import app.model.Outcome
import cert.request.datasource.LogRecordDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.LogRecordDatabase
import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.FileSignActivity
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import timber.log.Timber

/** The start of the process: the manifest's application builds its graph, logs to the database and injects activities. */
@RunWith(RobolectricTestRunner::class)
class FnmtCertrequestAppTest {
    @Test
    fun appStartsWithItsGraphLogsAndInjectsActivities() = runBlocking<Unit> {
        val app = ApplicationProvider.getApplicationContext<FnmtCertrequestApp>()
        assertTrue(Timber.forest().contains(app.loggerTree))

        // The log write does not finish before this point, so the log table is polled every 20 ms
        // for up to 20 seconds; check throws IllegalStateException with its message once that
        // deadline passes.
        val end = System.currentTimeMillis() + 20_000
        // The !! throws while LogRecordDatabase.instance is still null, and the cast fails the
        // test if the read returns anything but Success.
        suspend fun logged() = (LogRecordDBDataSource(LogRecordDatabase.instance!!).getAllLogRecords() as Outcome.Success).value
        while (logged().none { it.message == "App initiated" }) {
            check(System.currentTimeMillis() < end) { "App initiated was not logged" }
            Thread.sleep(20)
        }

        val activity = Robolectric.buildActivity(FileSignActivity::class.java, Intent(app, FileSignActivity::class.java)).setup().get()
        // Idling the main looper runs the work posted during setup before the injected fields are
        // read.
        shadowOf(Looper.getMainLooper()).idle()
        assertNotNull(activity.navigatorManager)
        assertNotNull(ViewModelProvider(activity)[HomeViewModel::class.java])
    }
}
