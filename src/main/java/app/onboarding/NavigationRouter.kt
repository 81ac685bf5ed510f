package app.onboarding

import android.nfc.Tag
import androidx.navigation.NavDestination
import androidx.navigation.NavHostController
import app.model.cert.VideoidRatingSummary
import app.compose.util.findActivity
import app.navigation.AppScreen
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import java.io.File
import onboarding.OnboardingType

/**
 * Manages navigation across different flows in the application.
 * Each flow has its own [NavHostController] for isolation.
 */
class NavigationRouter() {
    /**
     * Every controller starts null and is assigned from outside. Until then, calls for that flow
     * do nothing.
     */
    var homeNavController: NavHostController? = null
    var dniNavController: NavHostController? = null
    var cardNavController: NavHostController? = null
    var settingsNavController: NavHostController? = null
    var certNavController: NavHostController? = null
    var signNavController: NavHostController? = null
    var fallbackNavController: NavHostController? = null

    /** The shared [Params], reached through an instance as well. */
    val defaultParams: Params
        get() = Companion.defaultParams
    val params: Params
        get() = Companion.defaultParams


    /**
     * With popUpToRoute, entries above that route are popped before pushing. The route's own entry
     * is kept because inclusive is false. With no controller set, nothing happens.
     */
    fun navigate(screen: AppScreen, popUpToRoute: String? = null) {
        val navController = controllerFor(screen)
        if (popUpToRoute != null && navController != null) {
            navController.navigate(
                route = screen.route,
                builder = NavigateToRouteAction(popUpToRoute, false)
            )
        } else {
            navController?.navigate(route = screen.route)
        }
    }
    /** Ends the request flow's navigation: later calls for its screens act on no controller. */
    fun clearFlow() {
        dniNavController = null
    }

    /**
     * Leaves the card's flow for Home, as the flows' close actions do: the request flow's navigation
     * ends and the activity showing the flow (the request's or the card viewer's, opened over Home)
     * closes. A controller whose activity is already gone closes nothing.
     */
    fun navigateToHome() {
        val flows = listOfNotNull(dniNavController, signNavController)
        clearFlow()
        flows.forEach { findActivity(it.context)?.finish() }
    }

    /**
     * Opens the app's help, Home's support screen (the route HelpComposable draws), and closes the
     * import flow's activity that lies over Home, so the help shows.
     */
    fun navigateToHelp() {
        navigate(AppScreen.MainScreen.SupportScreen.INSTANCE)
        certNavController?.let { findActivity(it.context)?.finish() }
    }

    /**
     * Each AppScreen flow maps to exactly one controller. Since this when has no else, a new
     * AppScreen subtype needs its own branch here.
     */
    fun controllerFor(screen: AppScreen): NavHostController? = when (screen) {
        is AppScreen.MainScreen -> homeNavController
        is AppScreen.OnboardingFlow -> dniNavController
        is AppScreen.CertificateFlow -> cardNavController
        is AppScreen.AlertFlow -> fallbackNavController
        is AppScreen.CertificateImportFlow -> certNavController
        is AppScreen.FileSignFlow -> certNavController
        is AppScreen.DorraRexFlow -> signNavController
    }

    /**
     * Reuses an existing insert-CAN entry, found by route prefix, instead of pushing a duplicate.
     * The controller comes from a DorraRexFlow screen, which resolves to the same controller as
     * the target screen.
     */
    fun navigateToInsertCan() {
        val navController = controllerFor(AppScreen.DorraRexFlow.DorraRexLastStepScreen.INSTANCE)
        val screen = AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE
        val insertCanEntry =
            navController?.currentBackStack?.value?.firstOrNull { it.destination.route?.startsWith("dorraRexInsertCan") == true }
        if (insertCanEntry?.destination?.route != null) {
            popBackStack(screen, false)
        } else navigate(screen)
    }

    /**
     * Same reuse rule as navigateToInsertCan, applied to the no-data screen.
     */
    fun navigateToNoData() {
        val navController = controllerFor(AppScreen.DorraRexFlow.DorraRexInsertCanScreen.INSTANCE)
        val screen = AppScreen.DorraRexFlow.DorraRexNoDataScreen.INSTANCE
        val noDataEntry =
            navController?.currentBackStack?.value?.firstOrNull { it.destination.route?.startsWith("dorraRexNoData") == true }
        if (noDataEntry?.destination?.route != null) {
            popBackStack(screen, false)
        } else navigate(screen)
    }

    /**
     * A non-null inclusive pops to screen.route. A null inclusive skips that and takes the
     * fallback below.
     */
    fun popBackStack(screen: AppScreen, inclusive: Boolean? = false) {
        val popped = inclusive?.let { controllerFor(screen)?.popBackStack(screen.route, it) }
        // Falls back to popping the current destination only when no route pop was attempted
        if (popped == null) {
            val navController = controllerFor(screen)
            if (navController?.currentBackStack?.value?.isNotEmpty() == true  ) {
                // A non-empty back queue is taken to mean a current destination exists.
                val currentDestination: NavDestination = navController.currentDestination!!
                // Removes the current destination, inclusive and without saving state. On success,
                // navigateUp then goes back one more level.
                val currentBackStackEntry = navController.popBackStack(currentDestination.id, true,false)
                if (currentBackStackEntry) {
                    navController.navigateUp()
                    return
                }

            }
        }
    }

    /**
     * Acts only when an entry whose route starts with screenRoute is present. Passing null pops
     * the current destination rather than popping to that entry.
     */
    fun navigateToRouteIfPresent(route: AppScreen.OnboardingFlow) {
        val navController = controllerFor(route) ?: return
        val eventEntry =
            navController.currentBackStack.value.firstOrNull { it.destination.route?.startsWith(route.screenRoute) == true }
        if (eventEntry?.destination?.route != null) {
            popBackStack(route, null)
        }
    }

    /**
     * Backing state object containing all parameters shared by navigation.
     */
    data class Params(
        var certId: Long? = null,
        var certificateInstallPassword: String = "",
        var nif: String = "",
        var companyName: String = "",
        var mobileRaus: String = "",
        var dni: String = "",
        var email: String = "",
        var lastName: String = "",
        var phoneNumber: String = "",
        var phoneNumberRaus: String = "",
        var can: String = "",
        var onBoardingTypeName: String = OnboardingType.CITIZEN.name,
        var validationTypeName: String = "",
        var contractDate: String = "",
        var associateEmail: Boolean = false,
        var requestNumber: String = "",
        var forDownload: Boolean = false,
        var fromRequestDetail: Boolean = false,
        var address: String = "",
        var addressRaus: String = "",
        var postalCode: String = "",
        var postalCodeRaus: String = "",
        var city: String = "",
        var cityRaus: String = "",
        var province: String = "",
        var provinceRaus: String = "",
        var country: String = "",
        var countryRaus: String = "",
        var useDnieAddress: Boolean = true,
        var pin: String = "",
        var name: String = "",
        var secondLastName: String = "",
        var nfcTag: Tag? = null,
        var locationPermissionsAllowed: Boolean = false,
        var certPathFile: String = "",
        var eldaRenPass: String = "",
        var isFnmt: Boolean = false,
        var isImported: Boolean = false,
        var dbId: Int = -1,
        var isOnBoardingCitizenEnabled: Boolean = true,
        var isOnBoardingRepEnabled: Boolean = true,
        var filePath: String = "",
        var signedFile: File? = null,
        var certToSign: ImportedCertificate? = null,
        var selectedCertificate: ImportedCertificate? = null,
        var fromDorraRex: Boolean = false,
        var p12ToShare: File? = null,
        var showInstalled: Boolean = false,
        var pickFile: Boolean = false,
        var isCertificate: Boolean = false,
        var alertTitle: String? = null,
        var alertMessage: String? = null,
        var alertVersion: String? = null,
        var notShowAlertEnabled: Boolean = true,
        var videoidSummaryForRating: VideoidRatingSummary? = null,
        var actionTriggered: Boolean = false,
        var addressAccepted: Boolean = false,
        var continueRequest: Boolean = false,
        var hideFlowSteps: Boolean = false,
        var loadImportedOnly: Boolean = false,
    )
    companion object  {
        // One shared instance with mutable fields, so any change to it is seen by every reader.
        val defaultParams = Params()
        val appConfig = AppConfig()
    }
}
