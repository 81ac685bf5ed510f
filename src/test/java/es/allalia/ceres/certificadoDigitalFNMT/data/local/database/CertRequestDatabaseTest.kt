/*
 * Exercises the certificate-request Room database on in-memory platform SQLite. The first test
 * covers insert, whole-row update and the refusal of a duplicate key; the second covers field
 * updates, which change a row only when every filter matches, the finders by several keys, and a
 * soft delete that hides the row from active reads. The last test writes a version-1 file by hand
 * through the raw SQLite helper and opens it with Room, which must migrate it and fill the added
 * columns. Each test closes its database afterwards.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.database

import android.database.sqlite.SQLiteConstraintException
import android.app.Application
import androidx.room.Room
import androidx.sqlite.db.SupportSQLiteDatabase
import androidx.sqlite.db.SupportSQLiteOpenHelper
import androidx.sqlite.db.framework.FrameworkSQLiteOpenHelperFactory
import androidx.test.core.app.ApplicationProvider
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app opens this database through SQLCipher, whose native library Robolectric cannot load, so
 * the test builds the app's database class on the platform SQLite instead.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertRequestDatabaseTest {
    /**
     * JUnit creates one instance per test method, so each test gets a fresh unnamed in-memory
     * database and no file is left behind.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), CertRequestDatabase::class.java).build()
    private val dao = db.certificateRequestDao()

    /**
     * The fixed id 1 is what the finders and updates below address; fields not given, such as
     * name, requestNumber and the payment fields, keep the model's defaults.
     */
    private val request = CertificateRequest(
        id = 1L, dni = "12345678Z", lastName = "Ruiz", email = "ana@correo.es", associatedEmail = true,
        address = "Calle Mayor 1", city = "Madrid", province = "Madrid", country = "ES", postalCode = "28013",
        phoneNumber = "600000000", algorithm = "RSA", validSince = "", validUntil = "",
        requestStatus = "PENDING_EMAIL_VALIDATION", validationType = "DNIE", onboardingType = "CITIZEN"
    )

    @After
    fun close() = db.close()

    @Test
    fun requestStoredUpdatedAndReadBack() = runBlocking<Unit> {
        // insertRequest returns the new row id, here the explicit id 1.
        assertEquals(1L, dao.insertRequest(request))
        assertEquals(request, dao.findById(1L))
        val paid = request.copy(requestStatus = "PAID", videoidPaymentStartTime = 5L, videoidPaymentAttempts = 2)
        // updateRequests matches the row by primary key and returns how many rows changed.
        assertEquals(1, dao.updateRequests(paid))
        assertEquals(paid, dao.findById(1L))
        // A second row with the same id is refused.
        assertThrows(SQLiteConstraintException::class.java) { runBlocking { dao.insertRequest(request) } }
    }

    @Test
    fun fieldUpdatesMatchTheirRowAndSoftDeleteHidesIt() = runBlocking<Unit> {
        dao.insertRequest(request)
        // The DNI is part of the match: the same id with another DNI changes nothing, so the next
        // call returns 0.
        assertEquals(1, dao.updatePhoneNumber(1L, "12345678Z", "611111111"))
        assertEquals(0, dao.updatePhoneNumber(1L, "00000000T", "622222222"))
        assertEquals(1, dao.updateRequestNumberAndStatus(1L, "12345678Z", "R-77", "PENDING_PAYMENT"))
        // The match is on email, validation type and the current status PENDING_PAYMENT; once the
        // row is PAID, the identical call finds no row and returns 0.
        assertEquals(1, dao.updateRequestStatus("ana@correo.es", "PAID", "DNIE", "PENDING_PAYMENT"))
        assertEquals(0, dao.updateRequestStatus("ana@correo.es", "PAID", "DNIE", "PENDING_PAYMENT"))
        // The DNI moves from 12345678Z to 87654321X, and every later call and finder uses the new
        // value.
        assertEquals(1, dao.updateDni(1L, "87654321X", "ana@correo.es", "DNIE"))
        assertEquals(1, dao.updateRequestDetails(1L, "87654321X", "Ana", "Gil", "Calle Sol 2", "Sevilla", "Sevilla", "ES", "VALIDATED"))
        val expected = request.copy(
            phoneNumber = "611111111", requestNumber = "R-77", dni = "87654321X", name = "Ana", secondLastName = "Gil",
            address = "Calle Sol 2", city = "Sevilla", province = "Sevilla", requestStatus = "VALIDATED"
        )
        assertEquals(expected, dao.findById(1L))
        // The NIF argument is empty because the row's nif was never set and keeps its empty
        // default.
        assertEquals(expected, dao.findByDniAndNif("87654321X", ""))
        assertEquals(expected, dao.findByEmailAndValidationType("ana@correo.es", "DNIE"))
        assertEquals(expected, dao.findByDniNifOnboardingType("87654321X", "", "CITIZEN"))
        assertEquals(expected, dao.findByDniEmailLastNameNif("87654321X", "ana@correo.es", "Ruiz", ""))

        // markDeleted keeps the row but hides it: findById gives null and findAllActive an empty
        // list, while getAllRequests still returns it with requestNumber set to deleted.
        assertEquals(1, dao.markDeleted(1L))
        assertNull(dao.findById(1L))
        assertEquals(emptyList<CertificateRequest>(), dao.findAllActive())
        assertEquals(listOf("deleted"), dao.getAllRequests().map { it.requestNumber })
    }

    @Test
    fun fileOfTheFirstVersionIsMigrated() = runBlocking<Unit> {
        val context = ApplicationProvider.getApplicationContext<Application>()
        // The 25 text columns of the first version, each later inserted with its own name as
        // value, so every migrated field can be traced back to its column.
        val texts = listOf("dni", "name", "lastName", "secondLastName", "email", "address", "city", "province", "country",
            "postalCode", "phoneNumber", "algorithm", "requestNumber", "requestDate", "requestStatus", "validSince",
            "validUntil", "privateP8", "privateP8CRC", "downloadedP7", "downloadRequestNumber", "downloadSerialNumber",
            "lastStepOfRequest", "validationType", "certificateExpirationDate")
        val config = SupportSQLiteOpenHelper.Configuration.builder(context).name("v1.db")
            .callback(object : SupportSQLiteOpenHelper.Callback(1) {
                override fun onCreate(db: SupportSQLiteDatabase) {
                    // Columns are id, associatedEmail, then the texts in list order, so the VALUES
                    // list lines up by position: id 7, associatedEmail 1, and each text its name.
                    db.execSQL("CREATE TABLE `CertificateRequest` (`id` INTEGER PRIMARY KEY AUTOINCREMENT NOT NULL, `associatedEmail` INTEGER NOT NULL, "
                        + texts.joinToString { "`$it` TEXT NOT NULL" } + ")")
                    db.execSQL("INSERT INTO `CertificateRequest` VALUES (7, 1, " + texts.joinToString { "'$it'" } + ")")
                }
                override fun onUpgrade(db: SupportSQLiteDatabase, oldVersion: Int, newVersion: Int) = Unit
            }).build()
        // Reading writableDatabase creates the file at version 1 through onCreate; closing it
        // releases the file before Room opens it.
        FrameworkSQLiteOpenHelperFactory().create(config).apply { writableDatabase; close() }

        // Room opens the same file at its current version and must run its migrations from version
        // 1; this builder sets no fallback, so a missing migration path fails the first query.
        val migrated = Room.databaseBuilder(context, CertRequestDatabase::class.java, "v1.db").build()
        val read = migrated.certificateRequestDao().findById(7L)!!
        // dni and lastStepOfRequest keep their version-1 values, the latter read as lastStep,
        // while nif and companyName, absent in version 1, come back empty.
        assertEquals(listOf("dni", "lastStepOfRequest", "", ""), listOf(read.dni, read.lastStep, read.nif, read.companyName))
        // videoidPaymentAttempts, another column added after version 1, reads 0 on the migrated
        // row.
        assertEquals(0, read.videoidPaymentAttempts)
        migrated.close()
    }
}
