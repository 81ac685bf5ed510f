package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.onboarding.NavigationRouter
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

/**
 * Builds one animated graph for the onboarding, certificate-request and office-finder screens.
 * Every forward call passes the screen it leaves as its second argument. That argument is always
 * the screen whose route the enclosing block registers.
 */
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

    // This runs on every composition, before the graph is built, so the router's navigate calls
    // act on this host's controller. If the caller passes a different controller, the router
    // follows it.
    navigatorManager.dniNavController = navController

    // Forward pushes slide the new screen in from the right and the old one out to the left. Back
    // pops reverse both directions.
    AnimatedNavHost(
        modifier = modifier,
        navController = navController,
        startDestination = startDestination,
        enterTransition = ScreenEnterTransition,
        exitTransition = ScreenExitTransition,
        popEnterTransition = PopEnterTransition,
        popExitTransition = PopExitTransition,
    ) {
        // The order of registration does not choose the first screen; startDestination does.
        composable("insertDniRaus") {
            insertDniRausView(navigatorManager)
        }
        // A new ComposableHeaderLambda is built on each composition and called at once with this
        // destination's scope and entry.
        composable("insertNifRaus") {
            ComposableHeaderLambda(navigatorManager)(this, it)
        }
        // This is the default start screen. Both choices stay within the onboarding router method.
        composable("certificateTypePicker") {
            CertificateTypePicker(
                openOnboarding = {
                    navigatorManager.onboardingFlowNavigateTo(
                        OnboardingScreen.OnboardingScreen,
                        OnboardingScreen.CertificateTypePickerScreen,
                    )
                },
                openCertificateTypeFlow = {
                    navigatorManager.onboardingFlowNavigateTo(
                        OnboardingScreen.ValidationTypePickerScreen,
                        OnboardingScreen.CertificateTypePickerScreen,
                    )
                },
                onClose = onClose,
            )
        }
        // returnRaus leaves the onboarding flow through the DNI RAUS router method and targets the
        // NIF screen.
        composable("onboarding") {
            Onboarding(
                continueOnboarding = {
                    navigatorManager.onboardingFlowNavigateTo(
                        OnboardingScreen.TermsAndConditionsScreen,
                        OnboardingScreen.OnboardingScreen,
                    )
                },
                returnRaus = {
                    navigatorManager.dniRausFlowNavigateTo(
                        DniRausScreen.InsertNifRausScreen,
                        OnboardingScreen.OnboardingScreen,
                    )
                },
            )
        }

        // hasValidation is read from the host parameter, so this screen shows the value from the
        // host's latest composition.
        composable("validationTypePicker") {
            ValidationTypePicker(
                onClose = onClose,
                hasValidations = hasValidation,
                openCertificateTypePicker = {
                    navigatorManager.onboardingFlowNavigateTo(
                        OnboardingScreen.CertificateTypePickerScreen,
                        OnboardingScreen.ValidationTypePickerScreen,
                    )
                },
            )
        }
        composable("termsAndConditions") {

            TermsAndConditionsScreen(
                onClose = onClose,
                navigateToFurtherPage = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertDniFormScreen,
                        OnboardingScreen.TermsAndConditionsScreen,
                    )
                },
            )
        }
        // The certificate-request chain runs DNI, last name, email, email check, confirmed,
        // videocall, email OTP, address, CAN, PIN, DNIe, phone and SMS.
        composable("insertDniForm") {

            InsertDniFormScreen(
                onClose = onClose,
                navigateToFurtherPage = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertLastNameFormScreen,
                        CertificateRequestScreen.InsertDniFormScreen,
                    )
                },
            )
        }

        composable("insertLastNameForm") {

            InsertLastNameFormScreen(
                onClose = onClose,
                onNavigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertEmailFormScreen,
                        CertificateRequestScreen.InsertLastNameFormScreen,
                    )
                },
            )
        }
        composable("insertEmailForm") {

            InsertEmailFormScreen(
                onClose = onClose,
                onNavigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.EmailCheckScreen,
                        CertificateRequestScreen.InsertEmailFormScreen,
                    )
                },
            )
        }
        composable("emailCheck") {

            // setScreen is called before navigating, so the reported screen is already updated
            // when the next destination is pushed.
            EmailCheckScreen(
                onClose = onClose,
                sceneFinished = {
                    setScreen(AppScreen.CertificateRequestFlow.EmailConfirmedScreen)
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.EmailConfirmedScreen,
                        CertificateRequestScreen.EmailCheckScreen,
                    )
                },
            )
        }
        composable("emailConfirmed") {

            VideocallEmailVerificationScreen(
                onClose = onClose,
                onNavigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.VideocallLastStepScreen,
                        CertificateRequestScreen.EmailConfirmedScreen,
                    )
                },
            )
        }
        composable("videocallLastStep") {

            // videocallViewModel comes from the host, not from this entry, so its state outlives
            // this back-stack entry.
            VideocallLastStepScreen(
                viewModel = videocallViewModel,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.VideocallSuccessScreen,
                        CertificateRequestScreen.VideocallLastStepScreen,
                    )
                },
                onClose = onClose,
            )
        }
        composable("videocallSuccess") {

            VideocallSuccessScreen(
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.EmailOtpScreen.INSTANCE)
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.EmailOTPScreen,
                        CertificateRequestScreen.VideocallSuccessScreen,
                    )
                },
            )
        }
        composable("emailOTP") {

            EmailOTPScreen(
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.CheckDnieAddressScreen,
                        CertificateRequestScreen.EmailOTPScreen,
                    )
                },
            )
        }
        composable("checkDnieAddress") {

            CheckDnieAddressScreen(
                onClose = onClose,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertCanScreen,
                        CertificateRequestScreen.CheckDnieAddressScreen,
                    )
                },
            )
        }
        composable("insertCan") {

            InsertCanScreen(
                onClose = onClose,
                onNavigateForward = {
                    setScreen(AppScreen.OnboardingFlow.InsertPinScreen.INSTANCE)
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertPinScreen,
                        CertificateRequestScreen.InsertCanScreen,
                    )
                },
            )
        }
        composable("insertPin") {

            InsertPinScreen(
                onClose = onClose,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.DnieLastStepScreen,
                        CertificateRequestScreen.InsertPinScreen,
                    )
                },
            )
        }
        // This screen gets no forward lambda. It takes the router and the NFC toggle instead.
        // dnieViewModel is shared with dnieSummary, so the summary shows what this step stored.
        composable("dnieLastStep") {

            DniLastStepScreen(
                viewModel = dnieViewModel,
                navigatorManager = navigatorManager,
                startStopNfc = startStopNfc,
                onClose = onClose,
            )
        }
        composable("dnieSummary") {

            DnieSummaryScreen(
                viewModel = dnieViewModel,
                onClose = onClose,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.DnieSuccessScreen,
                        CertificateRequestScreen.DnieSummaryScreen,
                    )
                },
            )
        }
        composable("dnieSuccess") {

            DnieSuccessScreen(
                onClose = onClose,
                navigateForward = {
                    setScreen(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE)
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.InsertPhoneNumberScreen,
                        CertificateRequestScreen.DnieSuccessScreen,
                    )
                },
            )
        }
        // The SMS listener is started from this screen and stopped from fillInSMS, so it spans
        // both screens.
        composable("insertPhoneNumber") {

            PhoneNumberInputScreen(
                otpViewModel = otpViewModel,
                startSMSListener = startSMSListener,
                navigatorManager = navigatorManager,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.FillInSMSScreen,
                        CertificateRequestScreen.InsertPhoneNumberScreen,
                    )
                },
                onClose = onClose,
            )
        }
        composable("fillInSMS") {

            SMSFillInScreen(
                otpViewModel = otpViewModel,
                stopSMSListener = stopSMSListener,
                navigatorManager = navigatorManager,
                navigateForward = {
                    navigatorManager.certificateRequestFlowNavigateTo(
                        CertificateRequestScreen.VideocallSuccessScreen,
                        CertificateRequestScreen.FillInSMSScreen,
                    )
                },
                onClose = onClose,
            )
        }
        // The office finder uses the locate-office router method, yet its origin is an onboarding
        // screen.
        composable("talroNiaInfo") {

            TalroNiaInfoView(
                navigateForward = {
                    navigatorManager.locateOfficeFlowNavigateTo(
                        LocateOfficeScreen.TalroNiaMapScreen,
                        OnboardingScreen.TalroNiaInfoScreen,
                    )
                },
                onClose = onClose,
            )
        }
        // SetScreenComposable also reports TalroNiaMapScreen through setScreen on every
        // composition.
        composable("talroNiaMap") {

            SetScreenComposable(navigatorManager, onClose, setScreen)(this, it)
        }
        composable("necessaryDoc") {

            ComposableInfoLambda(navigatorManager)(this, it)
        }
    }
}
