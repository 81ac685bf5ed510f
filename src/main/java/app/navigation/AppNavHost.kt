/*
 * Hosts the app's animated navigation graph: it registers the controller with the router, sets
 * horizontal slide transitions and maps six string routes to screen objects. Each route builds its
 * screen object from the router and callbacks passed in, then invokes it with the animation scope
 * and the back-stack entry. The home route also receives the alerts state, the file picker and the
 * close and log-share callbacks. The other routes get only the router and the screen setter, or
 * just the setter.
 */
package app.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.rememberNavController
import app.home.alert.AlertsState
import app.onboarding.NavigationRouter
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable

@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AppNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = "home",
    navigatorManager: NavigationRouter,
    homeViewModel: AlertsState,
    filePicker: () -> Unit,
    setScreen: (AppScreen) -> Unit,
    onClose: () -> Unit,
    onLogsShare: (String) -> Unit,
) {
    // Hand the controller to the navigator manager so it can drive this host
    navigatorManager.homeNavController = navController

    // On forward navigation with a full width of 1080, the new screen enters at x=1080 and slides
    // to 0, while the old one slides from 0 to -1080. The router assignment above runs on every
    // recomposition, so the router always holds the controller currently in use.
    AnimatedNavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = {
            slideInHorizontally(
                initialOffsetX = NumberToIntMapper,
            )
        },
        exitTransition = {
            slideOutHorizontally(
                targetOffsetX = NegateIntMapper,
            )
        },
        popEnterTransition = {
            slideInHorizontally(
                initialOffsetX = NegateIntAlt,
            )
        },
        popExitTransition = {
            slideOutHorizontally(
                targetOffsetX = ToInt,
            )
        },
    ) {
        // This route matches the default start destination, so it is the first screen shown unless
        // the caller passes another.
        composable("home") {
            AlertsComposable(
                setScreen = setScreen,
                viewModel = homeViewModel,
                navigatorManager = navigatorManager,
                filePicker = filePicker,
                onClose = onClose,
                onLogsShare = onLogsShare,
            )(this, it)
        }
        composable("faqs") {
            SettingsComposable(
                setScreen = setScreen,
                navigatorManager = navigatorManager,
            )(this, it)
        }
        composable("support") {
            HelpComposable(
                setScreen = setScreen,
                navigatorManager = navigatorManager,
            )(this, it)
        }
        composable("evveLio") {
            NavigatorInfoScreen(
                setScreen = setScreen,
                navigatorManager = navigatorManager,
            )(this, it)
        }
        composable("language") {
            NavigatorSecondScreen(
                setScreen = setScreen,
                navigatorManager = navigatorManager,
            )(this, it)
        }
        // Unlike the other routes, this screen receives no router.
        composable("dummy_launcher") {
            ProgressScreen(
                setScreen = setScreen,
            )(this, it)
        }
    }
}
