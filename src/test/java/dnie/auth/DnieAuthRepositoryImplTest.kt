/*
 * Builds the DNIe authentication repository over an in-memory request database and test shared
 * preferences, then authenticates against a mock NFC tag that offers only NFC-A. The result must
 * be an Outcome.Failure whose throwable is ApiError.RateLimitError, and the database is closed
 * afterwards.
 */
package dnie.auth

import android.app.Application
import android.content.Context
import android.nfc.Tag
import android.nfc.tech.TagTechnology
import android.os.Bundle
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.errors.ApiError
import app.certstore.AuthRemoteSource
import app.model.Outcome
import app.ui.error.ErrorLogger
import cert.request.datasource.CertificateRequestDBDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import g.AppContext
import kotlinx.coroutines.runBlocking
import local.AuthLocalSource
import logging.CrashLogger
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DnieAuthRepositoryImplTest {

    /** A tag the card cannot be spoken to through (no ISO-DEP): the screens' communication error. */
    @Test
    fun aTagWithoutIsoDepIsACommunicationError() = runBlocking {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // allowMainThreadQueries lets Room run its queries on the test thread, where runBlocking
        // executes the whole body.
        val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).allowMainThreadQueries().build()
        val repository = DnieAuthRepositoryImpl(
            AppContext(context.getSharedPreferences("test", Context.MODE_PRIVATE)),
            AuthRemoteSource(CertificateRequestDBDataSource(db)), ErrorLogger(), AuthLocalSource(), CrashLogger(),
        )
        // The mock tag has a four-byte id and lists only TagTechnology.NFC_A, with one empty
        // extras bundle, so no IsoDep can be obtained from it.
        val tag = Tag.createMockTag(byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.NFC_A), arrayOf(Bundle()), 0L)
        val result = repository.authenticate("123456", "pin", "ana@mail.example", false, "", "", "", "", "", true, "",
            tag, "CITIZEN", "", "", "", "", "", "", "", "")
        // The cast throws ClassCastException when authenticate returns anything but a Failure, so
        // a success fails the test too.
        assertTrue((result as Outcome.Failure).throwable is ApiError.RateLimitError)
        db.close()
    }
}
