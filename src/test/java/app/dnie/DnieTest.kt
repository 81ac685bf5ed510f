package app.dnie

import android.app.Application
import android.content.Context
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.room.Room
import androidx.test.core.app.ApplicationProvider
import api.CertificateRequestApiImpl
import api.errors.ApiError
import app.certstore.AlertStore
import app.certstore.AuthRemoteSource
import app.onboarding.NavigationRouter
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.ui.error.ErrorType
import app.utils.CertRequestManager
import app.utils.SecureStorage
import cert.request.datasource.CertificateRequestDBDataSource
import logging.CrashLogger
import dnie.auth.DnieAuthRepositoryImpl
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.database.CertRequestDatabase
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import g.AppContext
import kotlinx.coroutines.runBlocking
import local.AuthLocalSource
import androidx.compose.runtime.mutableStateOf
import app.certificate.address.ConfirmSelectionAction
import app.certificate.address.populateAddressState
import app.places.PlaceSuggestionVO
import app.places.PlacesManager
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieAddressViewModel
import app.model.CertificateStatus
import app.quavinor.PinChangedAction
import app.quavinor.RequestFlowKit
import app.quavinor.continueWithPin
import app.quavinor.waitUntil
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import kotlinx.coroutines.flow.first
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.shadows.ShadowIsoDep
import repository.CertificateRepository

/**
 * The card read of the DNIe request (job 11) from the view model, as the app's graph builds it.
 * The card is a device: behind the tag stands a plain card that answers every command "instruction
 * not supported", so a read goes as far as the first command jmulticard sends and ends in the
 * app's own error. A wrong CAN, a wrong PIN and a blocked PIN need the card's secure channel,
 * which the plain card lacks: the errors the repository gives for them are handed to the view
 * model as the read would.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class, shadows = [DnieTest.PlainCard::class])
class DnieTest {

    /** A contactless card that knows no DNIe command. */
    @Implements(IsoDep::class)
    class PlainCard : ShadowIsoDep() {
        @Implementation
        override fun transceive(data: ByteArray): ByteArray = byteArrayOf(0x6D, 0x00)
    }

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()

    @After
    fun close() = db.close()

    /** As the graph builds it (ViewModelFactoryComponent case 5); the remote repository is not reached here. */
    private fun viewModel(remote: CertificateRepository = NoRemote): DnieViewModel {
        val requests = AuthRemoteSource(CertificateRequestDBDataSource(db))
        val prefs = AppContext(context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE))
        val repository = DnieAuthRepositoryImpl(prefs, requests, ErrorLogger(), AuthLocalSource(), CrashLogger())
        return DnieViewModel(repository, CertificateRequestApiImpl(), requests, remote, RemoteConfigHolder,
            NavigationRouter(), SecureStorage(context), CertRequestManager(), AlertStore(context, ErrorLogger()), ErrorLogger())
    }

    private object NoRemote : CertificateRepository by throwingRepository()

    private fun plainCardTag(): Tag {
        val create = Tag::class.java.getMethod("createMockTag", ByteArray::class.java, IntArray::class.java, Array<Bundle>::class.java, Long::class.javaPrimitiveType)
        return create.invoke(null, byteArrayOf(1, 2, 3, 4), intArrayOf(TagTechnology.ISO_DEP), arrayOf(Bundle()), 0L) as Tag
    }

    /**
     * Job 11 through the screens' own actions over the server stand-in: the email code (a wrong one
     * refused, the right one marks the stored request PENDING_IDENTIFICATION and lets the email-code
     * screen move on), another address chosen from a suggestion with its number, the CAN screen's continue (a short CAN refused, six digits kept), the PIN
     * screen's continue, then the tag: the server's date becomes the contract date and the read of
     * the plain card ends in the app's read error.
     */
    @Test
    fun emailCodeCanPinServerDateAndCardRead() = runBlocking<Unit> {
        val server = standin.StandInServer().start()
        val kit = RequestFlowKit(context)
        try {
            val email = "ana@correo.es"
            kit.store.saveCertRequest(CertificateRequest(id = 11L, dni = "TEMP1", lastName = "RUIZ", email = email,
                associatedEmail = false, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
                algorithm = "RSA", validSince = "", validUntil = "", validationType = "DNIE", onboardingType = "CITIZEN", requestStatus = CertificateStatus.PENDING_EMAIL_VALIDATION.name)).first()
            NavigationRouter.defaultParams.certId = 11L
            kit.remote.requestEmailValidation(email).first().getOrThrow()
            val code = server.lastEmailCode(email)!!
            val forms = kit.formsViewModel()
            forms.validateEmailOTP(email, "12")
            assertEquals(R.string.cert_req_email_otp_invalid_error, forms.getRetryCount())
            forms.validateEmailOTP(email, code)
            waitUntil { forms.hasError() }
            assertEquals(CertificateStatus.PENDING_IDENTIFICATION.name, kit.store.getRequestById(11L).first().getOrThrow().requestStatus)

            val places = PlacesClient().apply {
                add(Place("p1", "Calle Mayor 1", "Calle Mayor 1, Madrid", null, AddressComponents(listOf(
                    AddressComponent("Madrid", listOf("locality")), AddressComponent("Madrid", listOf("administrative_area_level_2")),
                    AddressComponent("28013", listOf("postal_code")), AddressComponent("España", listOf("country"))))))
            }
            val address = DnieAddressViewModel(PlacesManager(places))
            ConfirmSelectionAction(address, PlaceSuggestionVO("p1", "Calle Mayor 1, Madrid"))()
            waitUntil { address.getUrl() == "28013" }
            address.setDescription("3")
            populateAddressState(kit.router, address)
            with(NavigationRouter.defaultParams) { assertEquals(listOf("Calle Mayor 1, Madrid, 3", "28013", "Madrid", "España"), listOf(this.address, postalCode, city, country)) }

            val can = mutableStateOf("12")
            PinChangedAction(can, kit.router, forms)()
            assertEquals(R.string.cert_req_insert_can_invalid_error, forms.getRetryCount())
            can.value = "123456"
            PinChangedAction(can, kit.router, forms)()
            assertEquals("123456", NavigationRouter.defaultParams.can)
            forms.continueWithPin("", kit.router)
            assertEquals(R.string.cert_req_insert_pin_invalid_error, forms.getRetryCount())
            forms.continueWithPin("pin1234", kit.router)
            assertEquals("pin1234", NavigationRouter.defaultParams.pin)

            val vm = viewModel(kit.remote)
            NavigationRouter.defaultParams.nfcTag = plainCardTag()
            vm.onDnieDetected()
            waitUntil { vm.getError() != null }
            assertTrue(NavigationRouter.defaultParams.contractDate.isNotEmpty())
            assertEquals(R.string.cert_req_read_dnie_error_title, vm.getError()?.errorTitle)
        } finally {
            kit.close()
            server.close()
        }
    }

    @Test
    fun aReadOfTheCardStandInEndsInTheAppsReadError() = runBlocking {
        val vm = viewModel()
        with(NavigationRouter.defaultParams) { can = "123456"; pin = "12345678"; email = "ana@mail.example"; contractDate = "01/01/2026" }
        ReadDnieDataContinuation.run(vm, NavigationRouter.defaultParams, plainCardTag())
        shadowOf(Looper.getMainLooper()).idle()
        // jmulticard finds no DNIe behind the tag: the app's read error, whose button reads again.
        assertEquals(R.string.cert_req_read_dnie_error_title to R.string.cert_req_read_dnie_error_subtitle,
            vm.getError()?.errorTitle to vm.getError()?.errorBody)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertTrue(vm.readError.value)
    }

    @Test
    fun wrongCanWrongPinAndBlockedPinShowTheAppsDialogsAndSendTheUserBack() {
        val vm = viewModel()
        vm.handleError(ApiError.TimeoutError(), ErrorType.CERT_REQUEST)
        assertEquals(R.string.cert_req_incorrect_can_error_subtitle, vm.getError()?.errorBody)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertTrue(vm.canError.value)

        vm.handleError(ApiError.StatusError(2), ErrorType.CERT_REQUEST)
        assertEquals(R.string.cert_req_incorrect_pin_error_subtitle to (R.string.cert_req_incorrect_pin_error_subtitle_remaining to 2),
            vm.getError()?.errorBody to vm.getError()?.paramBody)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertTrue(vm.pinError.value)

        vm.handleError(ApiError.NetworkError(), ErrorType.CERT_REQUEST)
        assertEquals(R.string.cert_req_pin_locked_error_subtitle, vm.getError()?.errorBody)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertTrue(vm.cardLocked.value)
    }
}

private fun throwingRepository(): CertificateRepository =
    java.lang.reflect.Proxy.newProxyInstance(CertificateRepository::class.java.classLoader, arrayOf(CertificateRepository::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as CertificateRepository
