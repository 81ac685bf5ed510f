package app.dnie

import android.app.Application
import android.content.Context
import android.nfc.Tag
import android.nfc.tech.IsoDep
import android.nfc.tech.TagTechnology
import android.os.Bundle
import android.os.Looper
import androidx.room.Room
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import androidx.compose.ui.test.performClick
import androidx.core.content.edit
import androidx.test.core.app.ApplicationProvider
import app.dnie.util.photoImageBitmap
import app.dnie.util.signatureImageBitmap
import app.ui.error.NavigationOrigin
import com.github.jaiimageio.jpeg2000.impl.J2KImageWriter
import com.github.jaiimageio.jpeg2000.impl.J2KImageWriterSpi
import com.google.gson.Gson
import dnie.viewer.DorraRexView
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import java.awt.image.BufferedImage
import java.io.ByteArrayOutputStream
import javax.imageio.ImageIO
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
import app.cert.signature.TriPhaseCertReqSignatureDataModel
import app.model.cert.DnieCertRequestDataModel
import java.math.BigInteger
import java.security.KeyPairGenerator
import java.security.KeyStore
import java.util.Base64
import java.util.Date
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.cert.jcajce.JcaCertStore
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoGeneratorBuilder
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.junit.After
import org.junit.Rule
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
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
 * The card read of the DNIe request from the view model, as the app's graph builds it.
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

    @get:Rule
    val compose = createComposeRule()

    private val context: Application = ApplicationProvider.getApplicationContext()
    private val db = Room.inMemoryDatabaseBuilder(context, CertRequestDatabase::class.java).build()

    @After
    fun close() = db.close()

    /** As the graph builds it (ViewModelFactoryComponent case 5); the remote repository is not reached here. */
    private fun viewModel(remote: CertificateRepository = NoRemote, requests: AuthRemoteSource = AuthRemoteSource(CertificateRequestDBDataSource(db))): DnieViewModel {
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
     * The card read through the screens' own actions over the server stand-in: the email code (a wrong one
     * refused, the right one marks the stored request PENDING_IDENTIFICATION and lets the email-code
     * screen move on), another address chosen from a suggestion with its number, the CAN screen's continue (a short CAN refused, six digits kept), the PIN
     * screen's continue, then the tag: the server's date becomes the contract date and the read of
     * the plain card ends in the app's read error. The summary's confirm then sends the request with
     * what a card gives (its data, the server's date, and the signature of the request text, made
     * here with a test key as the card's signing key would): the issuer takes it and the stored
     * request gets its number.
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
            // A wrong six-digit code goes to the server, which says it is not valid.
            forms.setRetryLimit(null)
            forms.validateEmailOTP(email, if (code == "000000") "111111" else "000000")
            waitUntil { forms.getRetryCount() == R.string.cert_req_email_otp_invalid_error }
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

            val vm = viewModel(kit.remote, kit.store)
            NavigationRouter.defaultParams.nfcTag = plainCardTag()
            vm.onDnieDetected()
            waitUntil { vm.getError() != null }
            assertTrue(NavigationRouter.defaultParams.contractDate.isNotEmpty())
            assertEquals(R.string.cert_req_read_dnie_error_title, vm.getError()?.errorTitle)

            vm.setError(null)
            vm.certificate.value = cardSignature(NavigationRouter.defaultParams.contractDate)
            vm.confirm()
            waitUntil(30_000) { vm.isConfirmed.value || vm.getError() != null }
            val stored = kit.store.getRequestById(11L).first().getOrThrow()
            assertEquals(listOf(CertificateStatus.PENDING_VALIDATION.name, true),
                listOf(stored.requestStatus, stored.requestNumber.isNotEmpty()))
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

    /** The card viewer shows a stored card, its photo and signature decoded; deleting forgets it. */
    @Test
    @Config(qualifiers = "w411dp-h891dp")
    fun theViewerShowsTheStoredCardAndDeletingItsDataForgetsIt() {
        val vm = viewModel()
        val card = DNIeDataModel("ANA", "PEREZ", "GIL", "12345678Z", "", false, "C/ MAYOR 1", "MADRID", "MADRID", "ESP", "", "",
            profilePictureBase64 = jp2(3, 4), signaturePictureBase64 = jp2(8, 2), docToSign = null)
        assertEquals(listOf(3, 4, 8, 2), listOf(photoImageBitmap(card)!!.width, photoImageBitmap(card)!!.height,
            signatureImageBitmap(card)!!.width, signatureImageBitmap(card)!!.height))
        val prefs = AlertStore(context, ErrorLogger()).encryptedPrefs
        prefs.edit { putString("dnieDataKey", Gson().toJson(card)) }
        vm.reportError.value = card
        compose.setContent { DorraRexView(vm, {}, NavigationOrigin.DorraRex) }
        compose.onNodeWithText("12345678Z").assertExists()
        compose.onNodeWithText("Borrar datos").performClick()
        assertEquals(R.string.dnie_viewer_dialog_delete_data_title, vm.getError()?.errorTitle)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertNull(vm.reportError.value)
        assertNull(prefs.getString("dnieDataKey", null))
    }

    /** The viewer's read of the plain card ends in the read error, whose button reads again for the viewer. */
    @Test
    fun theViewersReadOfTheCardStandInEndsInTheReadErrorWhoseButtonReadsAgain() {
        val vm = viewModel()
        with(NavigationRouter.defaultParams) { can = "123456"; fromDorraRex = true; nfcTag = plainCardTag() }
        vm.onDnieDetected()
        // The read runs on the app's scope and reports on the main thread.
        repeat(200) { if (vm.getError() == null) { Thread.sleep(50); shadowOf(Looper.getMainLooper()).idle() } }
        assertEquals(R.string.cert_req_read_dnie_error_title, vm.getError()?.errorTitle)
        vm.getError()!!.errorPrimaryButtonCallback!!()
        assertTrue(vm.readError.value && vm.searching.value && NavigationRouter.defaultParams.fromDorraRex)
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

/** A blank JPEG 2000 image, in Base64 as the card read stores it. */
private fun jp2(width: Int, height: Int): String {
    val out = ByteArrayOutputStream()
    ImageIO.createImageOutputStream(out).use {
        J2KImageWriter(J2KImageWriterSpi()).apply { output = it }.write(BufferedImage(width, height, BufferedImage.TYPE_INT_RGB))
    }
    return java.util.Base64.getEncoder().encodeToString(out.toByteArray())
}

private fun throwingRepository(): CertificateRepository =
    java.lang.reflect.Proxy.newProxyInstance(CertificateRepository::class.java.classLoader, arrayOf(CertificateRepository::class.java)) { _, m, _ ->
        throw UnsupportedOperationException(m.name)
    } as CertificateRepository

/** What a card read gives: the holder's data and the CAdES signature of the request text with its signing key (a test key). */
private fun cardSignature(contractDate: String): TriPhaseCertReqSignatureDataModel {
    val keys = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.genKeyPair()
    val name = X500Name("CN=ANA RUIZ GARCIA, SERIALNUMBER=12345678Z")
    val cert = JcaX509CertificateConverter().getCertificate(JcaX509v3CertificateBuilder(name, BigInteger.ONE, Date(),
        Date(System.currentTimeMillis() + 86_400_000), name, keys.public).build(JcaContentSignerBuilder("SHA256withRSA").build(keys.private)))
    val text = "Solicitud de certificado de 12345678Z"
    val cms = CMSSignedDataGenerator().apply {
        addSignerInfoGenerator(JcaSimpleSignerInfoGeneratorBuilder().build("SHA256withRSA", keys.private, cert))
        addCertificates(JcaCertStore(listOf(cert)))
    }.generate(CMSProcessableByteArray(text.toByteArray()), true)
    val data = DnieCertRequestDataModel("ANA", "RUIZ", "GARCIA", "12345678Z", "ana@correo.es", "Calle Mayor 1", "Madrid", "Madrid",
        "España", "28013", false, contractDate, KeyStore.PrivateKeyEntry(keys.private, arrayOf(cert)), text)
    return TriPhaseCertReqSignatureDataModel(data, Base64.getEncoder().encodeToString(cms.encoded))
}
