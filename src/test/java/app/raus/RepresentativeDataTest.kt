package app.raus

import android.app.Application
import android.os.Looper
import androidx.test.core.app.ApplicationProvider
import app.onboarding.NavigationRouter
import app.places.PlacesManager
import app.quavinor.RequestFlowKit
import app.quavinor.waitUntil
import androidx.compose.runtime.mutableStateOf
import app.request.ui.ContinueAction
import app.request.ui.LoginMethodSelectAction
import app.request.ui.SelectItemAction
import app.request.ui.StreetNumberChangeHandler
import app.request.ui.UppercaseCityHandler
import app.request.ui.UppercaseNifHandler
import app.request.ui.UppercasePhoneHandler
import app.request.ui.UppercaseTextStateSetter
import com.google.android.libraries.places.api.model.AddressComponent
import com.google.android.libraries.places.api.model.AddressComponents
import com.google.android.libraries.places.api.model.Place
import com.google.android.libraries.places.api.net.PlacesClient
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.runBlocking
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import standin.StandInServer
import java.time.Duration

/**
 * The representative's data through RausViewModel and the representative form's own actions: company NIF checked, phones,
 * the company address chosen from the suggestions (Places stand-in), then the existing-request check
 * against the stored requests before the data goes on to the next steps.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class RepresentativeDataTest {
    private val context = ApplicationProvider.getApplicationContext<Application>()
    private val server = StandInServer().start()
    private val kit = RequestFlowKit(context)
    /**
     * The place's components map by type: postal_code to postalCodeRaus, locality to cityRaus,
     * administrative_area_level_2 to provinceRaus and country to countryRaus, as the first test's
     * assertion expects.
     */
    private val places = PlacesClient().apply {
        add(Place("p1", "Calle Mayor 1", "Calle Mayor 1, Madrid", null, AddressComponents(listOf(
            AddressComponent("Madrid", listOf("locality")), AddressComponent("Madrid", listOf("administrative_area_level_2")),
            AddressComponent("28013", listOf("postal_code")), AddressComponent("España", listOf("country"))))))
    }
    /**
     * One view model per test instance, built over the kit's store and router, so the stored
     * requests it checks are the kit's.
     */
    private val vm = RausViewModel(kit.store, kit.router, PlacesManager(places))

    @After
    fun tearDown() {
        kit.close()
        server.close()
    }

    /** Fills the form as its fields do; the address comes from the chosen suggestion. */
    private fun fillForm(nif: String) {
        UppercaseNifHandler(vm)(nif)
        UppercasePhoneHandler(vm)("911234567")
        // The value given here is the one later asserted as mobileRaus.
        UppercaseCityHandler(vm)("600123456")
        StreetNumberChangeHandler(vm)("mayor")
        // Advances the main looper's clock by 400 ms so that work scheduled by the search text
        // within that time runs and the suggestions reach vm.answers.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(400))
        // single() requires exactly one suggestion, which the one-place client provides. Choosing
        // it fills vm.serial only after a further step, hence the wait.
        SelectItemAction(vm, vm.answers.single())()
        waitUntil { vm.serial.isNotEmpty() }
    }

    @Test
    fun companyDataWithSuggestedAddressGoesOn() {
        // DNI screen: a wrong letter stays on the field, the right DNI goes on.
        val dni = mutableStateOf("")
        val dniError = mutableStateOf<Int?>(null)
        // 12345678a fails on its letter, and the error stays in dniError. The second try shows
        // that lower case and spaces are accepted, since " 12345678z " reaches the params as
        // 12345678Z.
        UppercaseTextStateSetter(dni, dniError)("12345678a")
        ContinueAction(vm, dni, kit.router, dniError)()
        assertEquals(R.string.cert_req_insert_dni_invalid_error, dniError.value)
        UppercaseTextStateSetter(dni, dniError)(" 12345678z ")
        ContinueAction(vm, dni, kit.router, dniError)()
        assertEquals("12345678Z", NavigationRouter.defaultParams.dni)
        // The NIF check works like this: digits in odd places 1, 3, 5, 7 are doubled to 2, 6, 10,
        // 14, and their digit sums add to 2+6+1+5 = 14. Even places add 2+4+6 = 12, for a total of
        // 26. Then 10 − 6 = 4, and the letter for 4 is D, so B1234567D is valid and B1234567E is
        // not.
        fillForm(" b1234567d ")
        // The continue step runs through setStep, and the params are filled after an asynchronous
        // step, so the test waits until nif is set.
        vm.setStep(LoginMethodSelectAction(vm, kit.router))
        val params = NavigationRouter.defaultParams
        waitUntil { params.nif.isNotEmpty() }
        assertEquals(listOf("B1234567D", "911234567", "600123456", "Calle Mayor 1, Madrid", "28013", "Madrid", "Madrid", "España"),
            listOf(params.nif, params.phoneNumberRaus, params.mobileRaus, params.addressRaus, params.postalCodeRaus,
                params.cityRaus, params.provinceRaus, params.countryRaus))
    }

    @Test
    fun badNifAndExistingRequestAreRefused() = runBlocking<Unit> {
        NavigationRouter.defaultParams.dni = "12345678Z"
        fillForm("B1234567E")
        vm.setStep(LoginMethodSelectAction(vm, kit.router))
        // A wrong NIF letter is refused with no wait, before anything is stored under that NIF.
        assertEquals(R.string.cert_req_raus_nif_error, vm.stepCount)
        // This request is stored under the NIF that the next attempt uses, so the existing-request
        // check finds it for the company.
        kit.store.saveCertRequest(CertificateRequest(dni = "12345678Z", nif = "B1234567D", lastName = "RUIZ", email = "ana@correo.es",
            associatedEmail = false, address = "", city = "", province = "", country = "", postalCode = "", phoneNumber = "",
            algorithm = "RSA", validSince = "", validUntil = "", onboardingType = "REPRESENTATIVE")).first()
        UppercaseNifHandler(vm)("B1234567D")
        vm.setStep(LoginMethodSelectAction(vm, kit.router))
        waitUntil { vm.stepCount != null }
        assertEquals(R.string.cert_req_raus_nif_error_pending, vm.stepCount)
        // On refusal the NIF is not copied into the shared params, which resetParams left at a new
        // Params' value when the kit was built.
        assertEquals("", NavigationRouter.defaultParams.nif)
    }
}
