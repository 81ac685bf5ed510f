package composables

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.navigation.compose.rememberNavController
import app.navigation.ActionButtonScreen
import app.navigation.ActionButtonScreenB
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import ui.alert2.AlertViewModel

/**
 * Hosts the alert screens: a new alert ("newAlert") or the stored list ("alertsList"). Both end
 * the activity through onFinish; getDataById hears which screen is shown.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun AlertsApp(
    alertViewModel: AlertViewModel,
    startDestination: String,
    onFinish: () -> Unit,
    getDataById: (AppScreen) -> Unit,
    navigator: NavigationRouter,
) {
    val navController = rememberNavController()
    // AlertFlow screens navigate through this controller
    navigator.fallbackNavController = navController
    AnimatedNavHost(navController = navController, startDestination = startDestination) {
        composable("newAlert") { ActionButtonScreen(getDataById, alertViewModel, navigator, onFinish)(this, it) }
        composable("alertsList") { ActionButtonScreenB(getDataById, alertViewModel, navigator, onFinish)(this, it) }
    }
}
