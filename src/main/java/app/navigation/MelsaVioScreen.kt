/*
 * Runs the certificates flow in a nested NavHost of ten routes. Most routes build a content object
 * and invoke it with the AnimatedVisibilityScope and the back stack entry. The payment address,
 * payment success and terms routes create their views directly, and two of those obtain a Hilt
 * ViewModel. Forward navigation moves content leftwards and pops move it rightwards, through the
 * four MelsaVio transition objects.
 */
package app.navigation

import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.melsavio.job.MelsaVioViewModel
import app.onboarding.NavigationRouter
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import payment.view.PaymentSuccessScreen
import app.ui.error.NavigationOrigin
import androidx.hilt.navigation.compose.hiltViewModel
import app.tac.effects.TermsAndConditionsView
import app.ui.address.PaymentAddressView
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

/**
 * Hosts ten destinations in their own nav host. modifier, navController and startDestination have
 * defaults.
 */
@Composable
public fun MelsaVioScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = "certificatesList",
    melsaVioViewModel: MelsaVioViewModel,
    onClose: () -> Unit,
    installCertificateCallback: (MelsaVioViewModel) -> Unit,
    setScreen: (AppScreen) -> Unit,
    shareP12: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    // Reassigned on every composition, before NavHost builds the graph, so the router holds
    // whatever controller this host uses, including the default from rememberNavController().
    navigatorManager.cardNavController = navController
    NavHost(
        navController,
        startDestination,
        modifier,
        enterTransition = MelsaVioForwardEnter,
        exitTransition = MelsaVioForwardExit,
        popEnterTransition = MelsaVioBackEnter,
        popExitTransition = MelsaVioBackExit,
    ) {
        // This is the default start route; a startDestination must name one of the routes
        // registered here.
        composable("certificatesList") { ScreenWithBackContent(navigatorManager, onClose)(this, it) }
        composable("certificateDetails") { NavigatorComposable(navigatorManager)(this, it) }
        composable("insertCertificatePassword") {
            ComposableFormLambda(melsaVioViewModel, onClose, shareP12, navigatorManager)(this, it)
        }
        composable("installCertificateInfo") {
            ComposableDocLambda(navigatorManager, melsaVioViewModel, onClose, installCertificateCallback)(this, it)
        }
        // This object is created with 0 and rendered through content(), not invoked with the scope
        // and entry.
        composable("installSuccess") { NavigateAndShowComposable(0, navigatorManager, onClose, setScreen).content() }
        composable("paymentAddress") {
            // hiltViewModel() is scoped to this destination's back stack entry, so separate
            // entries of this route get separate view models.
            PaymentAddressView(hiltViewModel<PaymentAddressViewModel>(), navigatorManager, onClose, NavigationOrigin.Certificates)
        }
        composable("paymentSuccess") {
            // This screen receives the NavHostController itself rather than the router.
            PaymentSuccessScreen(navController = navController, onClose = onClose, origin = NavigationOrigin.Certificates)
        }
        composable("downloadTermsAndConditions") {
            // Like paymentAddress, the view model is scoped to this route's back stack entry.
            TermsAndConditionsView(hiltViewModel<TermsAndConditionsViewModel>(), onClose, navigatorManager, NavigationOrigin.Certificates)
        }
        composable("necessaryDocList") { NavigatorBarScreen(navigatorManager)(this, it) }
        composable("talroNiaMapList") { ActionScreenContent(onClose, navigatorManager)(this, it) }
    }
}
