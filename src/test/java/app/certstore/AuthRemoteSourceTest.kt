/*
 * Exercises AuthRemoteSource, the AuthDataSource used here, over CertificateRequestDBDataSource
 * and an in-memory Room CertRequestDatabase. The database is closed after each test. One test
 * saves a request and reads it back by id, by DNI and NIF, and by personal data, then replaces it,
 * updates it and changes its status. The other shows which lookups fail on a missing row and which
 * one returns null. Calls come in two styles: flows of Result read with first(), and direct
 * Outcome values.
 */
package app.certstore

import android.app.Application
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import app.model.Outcome
import cert.request.datasource.CertificateRequestDBDataSource
import datasource.AuthDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/** The request store as the view models reach it: AuthDataSource over the app's request database. */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AuthRemoteSourceTest {
    /**
     * JUnit makes a new instance per test, so each test starts with an empty database.
     */
    private val db = Room.inMemoryDatabaseBuilder(ApplicationProvider.getApplicationContext(), CertRequestDatabase::class.java).build()
    private val source: AuthDataSource = AuthRemoteSource(CertificateRequestDBDataSource(db))

    /**
     * The fixed id 3 is the key every by-id lookup below uses.
     */
    private val request = CertificateRequest(
        id = 3L, dni = "12345678Z", nif = "B12345678", lastName = "Ruiz", email = "ana@correo.es", associatedEmail = true,
        address = "Calle Mayor 1", city = "Madrid", province = "Madrid", country = "ES", postalCode = "28013",
        phoneNumber = "600000000", algorithm = "RSA", validSince = "", validUntil = "",
        requestStatus = "PENDING_EMAIL_VALIDATION", validationType = "DNIE", onboardingType = "REPRESENTATIVE"
    )

    @After
    fun close() = db.close()

    @Test
    fun requestSavedUpdatedAndReadBack() = runBlocking<Unit> {
        assertTrue(source.saveCertRequest(request).first().isSuccess)
        assertEquals(request, source.getRequestById(3L).first().getOrThrow())
        assertEquals(request, source.getRequestByDniAndNif("12345678Z", "B12345678").first().getOrThrow())
        assertEquals(request, source.getRequestWithData("12345678Z", "ana@correo.es", "Ruiz", "B12345678").first().getOrThrow())
        // Success here means a request with this DNI, NIF and onboarding type exists. The
        // missing-row test gets Failure for the same call.
        assertTrue(source.checkRequestWithDniNie("12345678Z", "B12345678", "REPRESENTATIVE") is Outcome.Success)

        val paid = request.copy(requestStatus = "DOWNLOAD_READY")
        // Same id 3, so the stored row is replaced rather than a second one added.
        assertTrue(source.saveRequests(arrayOf(paid)).first().isSuccess)
        val timed = paid.copy(videoidPaymentStartTime = 10L)
        assertTrue(source.updateRequests(arrayOf(timed)) is Outcome.Success)
        // Sets both requestNumber and status. The next assertion shows every other field of timed
        // is kept.
        assertTrue(source.updateRequestStatus(timed, "12345678Z", "R-9", "PENDING_IDENTIFICATION").isSuccess)
        val stored = (source.getRequest(3L) as Outcome.Success).value
        assertEquals(timed.copy(requestNumber = "R-9", requestStatus = "PENDING_IDENTIFICATION"), stored)
        assertTrue(source.checkDatabase().first().isSuccess)
    }

    @Test
    fun missingOrDeletedRequestIsAnError() = runBlocking<Unit> {
        // A missing id is a Failure here and a failed Result from getRequestById below.
        assertTrue(source.getRequest(42L) is Outcome.Failure)
        assertTrue(source.getRequestById(42L).first().isFailure)
        assertTrue(source.checkRequestWithDniNie("12345678Z", "B12345678", "REPRESENTATIVE") is Outcome.Failure)
        // In contrast, the DNI and NIF lookup succeeds with null when nothing matches.
        assertNull(source.getRequestByDniAndNif("12345678Z", "B12345678").first().getOrThrow())

        source.saveCertRequest(request).first()
        assertTrue(source.deleteRequestById(3L).first().isSuccess)
        // After deletion the by-id lookup fails again, as for an id never stored.
        assertTrue(source.getRequest(3L) is Outcome.Failure)
    }
}
