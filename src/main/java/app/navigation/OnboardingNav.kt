/*
 * Builds the onboarding navigation graph: an animated NavHost whose string routes map to the
 * flow's screens, from certificate type and validation choice through personal-data forms, email
 * checks, videocall, DNIe steps and SMS OTP. The host's controller is stored in the
 * NavigationRouter first. Screens then move on by calling navigatorManager.navigate with AppScreen
 * objects. Some forward callbacks call setScreen just before navigating, so the reported screen
 * already names the destination. Every route shares the same slide transitions, and most screens
 * also receive the caller's onClose for leaving the flow.
 */
package app.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.hilt.navigation.compose.hiltViewModel
import app.onboarding.ui.OnboardingView
import app.quavinor.InsertDniFormScreen
import app.quavinor.InsertEmailFormScreen
import app.quavinor.InsertLastNameFormScreen
import app.tac.effects.TermsAndConditionsView
import app.ui.error.NavigationOrigin
import app.dnie.util.DocumentHelpers
import app.office.ui.TalroNiaInfoView
import app.videocall.VideocallSuccessScreen
import app.request.ui.InsertDniScreen
import ui.certrequest.CertificateTypePicker
import ui.certrequest.ValidationTypePicker
import androidx.navigation.NavHostController
import app.onboarding.NavigationRouter
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

/**
 * By default a remembered animated controller is created and certificateTypePicker is the start
 * route. The view models come from the caller and are passed to several routes, so dnieLastStep
 * and dnieSummary get the same DnieViewModel instance, and insertPhoneNumber and fillInSMS the
 * same OTPViewModel.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun OnboardingNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberAnimatedNavController(),
    startDestination: String = "certificateTypePicker",
    videocallViewModel: VideocallViewModel,
    dnieViewModel: DnieViewModel,
    otpViewModel: OTPViewModel,
    hasValidation: Boolean,
    onClose: () -> Unit,
    startStopNfc: (Boolean) -> Unit,
    setScreen: (AppScreen) -> Unit,
    startSMSListener: () -> Unit,
    stopSMSListener: () -> Unit,
    navigatorManager: NavigationRouter,
) {

    // This assignment runs on every composition, before any destination is composed, so the router
    // already holds this host's controller when a screen calls navigatorManager.navigate.
    navigatorManager.dniNavController = navController

    // The transitions apply to every route. Going forward, the new screen slides in from the right
    // and the old one leaves to the left. Popping reverses this through PopEnterTransition and
    // PopExitTransition.
    AnimatedNavHost(
        modifier = modifier,
        navController = navController,
        startDestination = startDestination,
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = PopEnterTransition,
        popExitTransition = PopExitTransition,
    ) {
        // The insertDniRaus and insertNifRaus routes get only the router and the Onboarding
        // origin, with no onClose.
        composable("insertDniRaus") {
            InsertDniScreen(navigatorManager, NavigationOrigin.Onboarding)
        }
        // The wrapper is built anew on each composition and invoked at once with this route's
        // scope and back stack entry.
        composable("insertNifRaus") {
            ComposableHeaderLambda(navigatorManager)(this, it)
        }
        // This is the default start route. One callback opens the general onboarding screen and
        // the other opens the validation type picker, both through the router.
        composable("certificateTypePicker") {
            CertificateTypePicker(
                openOnboarding = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.OnboardingScreen.INSTANCE)
                },
                openCertificateTypeFlow = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.ValidationTypePickerScreen.INSTANCE)
                },
                onClose = onClose,
            )
        }
        // Inside a NavHost destination, hiltViewModel() resolves a view model scoped to this
        // route's back stack entry, so it lasts only while the destination stays on the stack.
        composable("onboarding") {
            OnboardingView(hiltViewModel(), navigatorManager, NavigationOrigin.Onboarding)
        }

        // hasValidation is passed through unchanged from the caller, and the picker gets no
        // forward callback here, only onClose and the router.
        composable("validationTypePicker") {
            ValidationTypePicker(hiltViewModel(), hasValidation, onClose, navigatorManager, NavigationOrigin.Onboarding)
        }
        // Like onboarding, this route gets its own entry-scoped view model through Hilt.
        composable("termsAndConditions") {

            TermsAndConditionsView(hiltViewModel(), onClose, navigatorManager, NavigationOrigin.Onboarding)
        }
        // The DNI, last-name and email form routes each receive the same onClose, router and
        // Onboarding origin, and no view model from this host.
        composable("insertDniForm") {

            InsertDniFormScreen(onClose = onClose, navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding)
        }

        composable("insertLastNameForm") {

            InsertLastNameFormScreen(onClose = onClose, navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding)
        }
        composable("insertEmailForm") {

            InsertEmailFormScreen(onClose = onClose, navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding)
        }
        composable("emailCheck") {

            // The wrapper reports the email-check screen through setScreen on every composition.
            // setScreen is called before navigating, so the reported screen is already updated
            // when the next destination is pushed.
            ScreenContentWrapper(0, navigatorManager, onClose, setScreen,
                sceneFinished = {
                    setScreen(AppScreen.OnboardingFlow.EmailConfirmedScreen.INSTANCE)
                    navigatorManager.navigate(AppScreen.OnboardingFlow.EmailConfirmedScreen.INSTANCE)
                },
            ).content()
        }
        // Unlike emailCheck, this route makes no setScreen call; its UI comes from
        // BottomBarComposable's content().
        composable("emailConfirmed") {

            BottomBarComposable(0, navigatorManager, onClose).content()
        }
        // This route uses the caller's videocallViewModel, and its forward callback opens
        // VideocallSuccessScreen without calling setScreen first.
        composable("videocallLastStep") {

            VideocallLastStepScreen(
                viewModel = videocallViewModel,
                navigateForward = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.VideocallSuccessScreen.INSTANCE)
                },
                onClose = onClose,
                navigatorManager = navigatorManager,
            )
        }
        // Going forward reports EmailOtpScreen through setScreen and only then navigates, so the
        // reported screen equals the route being pushed.
        composable("videocallSuccess") {

            VideocallSuccessScreen(
                navigatorManager = navigatorManager,
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
                    navigatorManager.navigate(AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
                },
                origin = NavigationOrigin.Onboarding,
            )
        }
        // EmailOTPScreen is given no router, only onClose and a forward callback that reports and
        // then opens CheckDnieAddressScreen.
        composable("emailOTP") {

            EmailOTPScreen(
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
                    navigatorManager.navigate(AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
                },
            )
        }
        // The forward callback opens InsertCanScreen without a setScreen call.
        composable("checkDnieAddress") {

            CheckDnieAddressScreen(
                navigatorManager = navigatorManager,
                onClose = onClose,
                navigateForward = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
                },
            )
        }
        // Going forward reports InsertPinScreen first and then navigates to it.
        composable("insertCan") {

            InsertCanScreen(
                navigatorManager = navigatorManager,
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
                    navigatorManager.navigate(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
                },
            )
        }
        // The forward callback opens DnieLastStepScreen without calling setScreen.
        composable("insertPin") {

            InsertPinScreen(
                navigatorManager = navigatorManager,
                onClose = onClose,
                navigateForward = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.DnieLastStepScreen.INSTANCE)
                },
            )
        }
        // This screen gets the shared dnieViewModel and the caller's startStopNfc, but no forward
        // callback, so any next step goes through the router or onClose.
        composable("dnieLastStep") {

            DniLastStepScreen(
                viewModel = dnieViewModel,
                navigatorManager = navigatorManager,
                startStopNfc = startStopNfc,
                onClose = onClose,
            )
        }
        // This route reads the same DnieViewModel instance that dnieLastStep was given, and its
        // forward callback opens DnieSuccessScreen.
        composable("dnieSummary") {

            DnieSummaryScreen(
                viewModel = dnieViewModel,
                navigatorManager = navigatorManager,
                onClose = onClose,
                navigateForward = {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.DnieSuccessScreen.INSTANCE)
                },
            )
        }
        // Going forward reports InsertPhoneNumberScreen and then navigates there.
        composable("dnieSuccess") {

            DocumentHelpers.DnieSuccessScreen(
                onClose = onClose,
                navigateForward = {
                    setScreen(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE)
                    navigatorManager.navigate(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE)
                },
                navigatorManager = navigatorManager,
                origin = NavigationOrigin.Onboarding,
            )
        }
        // This route is given startSMSListener and the shared otpViewModel. The content object is
        // built on each composition and invoked at once with the scope and entry.
        composable("insertPhoneNumber") {

            OtpScreenContent(otpViewModel, onClose, startSMSListener, navigatorManager)(this, it)
        }
        // This route gets the same otpViewModel instance as insertPhoneNumber, together with
        // stopSMSListener.
        composable("fillInSMS") {

            OtpFormContent(otpViewModel, onClose, stopSMSListener, navigatorManager)(this, it)
        }
        // Like onboarding and termsAndConditions, this route gets an entry-scoped Hilt view model.
        composable("talroNiaInfo") {

            TalroNiaInfoView(hiltViewModel(), onClose, navigatorManager, NavigationOrigin.Onboarding)
        }
        // SetScreenComposable also reports TalroNiaMapScreen through setScreen on every
        // composition.
        composable("talroNiaMap") {

            SetScreenComposable(navigatorManager, onClose, setScreen)(this, it)
        }
        // The necessaryDoc route receives only the router; no onClose is passed to it.
        composable("necessaryDoc") {

            ComposableInfoLambda(navigatorManager)(this, it)
        }
    }
}
