/*
 * Runs a certificate request against a server started by StandInServer and checks that the list
 * view model refreshes stored requests from it. The request goes through email validation, key
 * generation, CSR submission and the emailed link's request code. The request is then saved
 * locally in an in-memory Room database. After that, the view model is driven through
 * NavigationRouter and polled with await until its list appears. A second pass changes the request
 * on the server and expects both the list and the stored row to follow. A separate test checks how
 * ListItemViewModel maps issuers and onboarding types to categories.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list

import android.app.Application
import android.net.ConnectivityManager
import android.net.NetworkCapabilities
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.CertificateServices
import api.RequestServices
import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import app.certstore.AuthRemoteSource
import app.certstore.ImportedCertificatesRepositoryImpl
import app.onboarding.NavigationRouter
import app.remote.flows.CertificateRepositoryImpl
import app.remote.flows.RemoteConfigHolder
import app.utils.CertRequestManager
import cert.request.datasource.CertificateRequestDBDataSource
import datasource.CertificateDataSource
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.ImportedCertificatesDatabase
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.CertificatesListViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel.ListItemViewModel
import app.model.CertificateCategory
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import network.ConnectionUtils
import network.OcspCodec
import network.OcspHelper
import okhttp3.HttpUrl.Companion.toHttpUrl
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.shadows.ShadowNetworkCapabilities
import retrofit2.Retrofit
import retrofit2.converter.gson.GsonConverterFactory
import standin.StandInServer

/**
 * The certificates list from its view model: the list
 * view model loads the stored requests and refreshes their statuses from the server.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class CertificatesListViewModelTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    /**
     * In-memory databases start empty for each test instance. allowMainThreadQueries lets the view
     * model and the test read them from the main thread.
     */
    private val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).allowMainThreadQueries().build()
    private val imported = Room.inMemoryDatabaseBuilder(context, ImportedCertificatesDatabase::class.java).allowMainThreadQueries().build()

    /**
     * Both databases are closed after each test so no connection outlives it.
     */
    @After
    fun close() { db.close(); imported.close() }

    /**
     * Builds the real repository stack over Retrofit. It must be called only after the server has
     * started, since the base URL comes from a system property.
     */
    private fun remote(): CertificateRepositoryImpl {
        val manager = context.getSystemService(ConnectivityManager::class.java)!!
        val capabilities = ShadowNetworkCapabilities.newInstance()
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_INTERNET)
        shadowOf(capabilities).addCapability(NetworkCapabilities.NET_CAPABILITY_VALIDATED)
        // Gives Robolectric's active network the internet and validated capabilities, so
        // connectivity queries made during the calls see the device as online.
        shadowOf(manager).setNetworkCapabilities(manager.activeNetwork, capabilities)
        val retrofit = Retrofit.Builder().baseUrl(System.getProperty(StandInServer.API_URL)!!)
            .addConverterFactory(GsonConverterFactory.create()).build()
        return CertificateRepositoryImpl(CertificateDataSource(retrofit.create(RequestServices::class.java), ConnectionUtils(context),
            context, retrofit.create(CertificateServices::class.java), OcspHelper(OcspCodec())))
    }

    /**
     * Polls read up to 200 times, idling the main looper each time so posted LiveData updates are
     * delivered. It returns the first non-null value. With 25 ms sleeps this is about 5 s of
     * waiting before the AssertionError.
     */
    private fun <T> await(read: () -> T?): T {
        repeat(200) {
            shadowOf(Looper.getMainLooper()).idle()
            read()?.let { return it }
            Thread.sleep(25)
        }
        throw AssertionError("timed out")
    }

    @Test
    fun requestsShowTheServerStatus() = runBlocking<Unit> {
        // use closes the server when the block ends, even if an assertion fails.
        StandInServer().start().use { server ->
            val repository = remote()
            val email = "ana@mail.example"
            repository.requestEmailValidation(email).first()
            repository.validateEmail(email, server.lastEmailCode(email)!!).first()
            // getOrThrow fails the test if key generation returns a failure.
            // keys.certificateRequestData is reused later as the local row.
            val keys = generateKeyPairCoroutine(CertificateRequest(dni = "12345678Z", lastName = "Garcia", email = email,
                associatedEmail = true, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
                algorithm = "RSA", validSince = "", validUntil = "", onboardingType = "CITIZEN")).first().getOrThrow()
            repository.requestCertificate("12345678Z", "Garcia", email, generateCSR(keys).first().getOrThrow(), true,
                "PRESENCIAL", "", "F", "PF1").first().getOrThrow()
            // Redirects are turned off so the emailed link's Location header can be read rather
            // than followed.
            val link = OkHttpClient.Builder().followRedirects(false).build()
                .newCall(Request.Builder().url(server.lastEmailLink(email)!!).build()).execute().header("Location")!!
            // toHttpUrl accepts only http and https, so the appcert: scheme is swapped before
            // extracting requestCode.
            val code = link.replace("appcert:", "http:").toHttpUrl().queryParameter("requestCode")!!
            val source = AuthRemoteSource(CertificateRequestDBDataSource(db))
            // The row is saved with the server's request code and an earlier status, so a status
            // of PENDING_IDENTIFICATION can only come from the refresh.
            source.saveCertRequest(keys.certificateRequestData.copy(requestNumber = code, requestStatus = "PENDING_EMAIL_VALIDATION")).first()

            // A dynamic Proxy implements app.crypto.CertificateRepository, and its handler returns
            // null for every call. Proxy works only because the type is an interface.
            val viewModel = CertificatesListViewModel(source, repository, app.crypto.CertificateRepository::class.java.let {
                java.lang.reflect.Proxy.newProxyInstance(it.classLoader, arrayOf(it)) { _, _, _ -> null } as app.crypto.CertificateRepository
            }, ImportedCertificatesRepositoryImpl(imported), CertRequestManager(), RemoteConfigHolder)
            // showInstalled lives on the shared defaultParams, so it is set before setState reads
            // it.
            NavigationRouter.defaultParams.showInstalled = false
            viewModel.setState(NavigationRouter())
            // The list must hold exactly one request, since single() throws otherwise.
            assertEquals("PENDING_IDENTIFICATION", await { viewModel.getCertificateRequests() }.single().requestStatus)
            assertEquals(false, viewModel.isRequesting())

            // Identified at an office: the next refresh shows the request ready, and stores it.
            server.identifyAtOffice(code)
            // Clearing the LiveData makes await wait for the next load instead of returning the
            // previous list at once.
            viewModel.certificateRequests.value = null
            viewModel.setState(NavigationRouter())
            assertEquals("PENDING_PAYMENT", await { viewModel.getCertificateRequests() }.single().requestStatus)
            // The refresh must also write the new status back to the local database, not only to
            // the list.
            assertEquals("PENDING_PAYMENT", source.getRequestById(keys.certificateRequestData.id).first().getOrThrow().requestStatus)
        }
    }

    /** The card label follows the issuer (accented names only) or the request's onboarding type. */
    @Test
    fun categoryFollowsIssuerOrOnboardingType() {
        val items = ListItemViewModel()
        // The padded, lower-case, accented issuer maps to REPRESENTATIVE, while the upper-case
        // unaccented one on the next line falls to OTHERS.
        assertEquals(CertificateCategory.REPRESENTATIVE, items.getRemoveAction(ImportedCertificate(issuer = " ac representación ")))
        assertEquals(CertificateCategory.OTHERS, items.getRemoveAction(ImportedCertificate(issuer = "AC REPRESENTACION")))
        assertEquals(CertificateCategory.PUBLIC_EMPLOYEE, items.getRequestAction(onboarding.OnboardingType.ADMINISTRATIVE))
    }
}
