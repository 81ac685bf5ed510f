/*
 * Runs the certificate import flow in a nested NavHost. Each of its four routes builds a
 * screen-content object and invokes it with the AnimatedVisibilityScope and the back stack entry.
 * Forward navigation uses the Forward transition pair, and pops use the Back pair.
 */
package app.navigation

import eldaren.tasks.CertificateImportViewModel
import android.content.ContentResolver
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController
import app.onboarding.NavigationRouter

/**
 * Hosts the four certificate import destinations in their own nav host. modifier, navController
 * and startDestination have defaults.
 */
@Composable
public fun CertificateImportScreen(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = "certificateImportPassword",
    onClose: () -> Unit,
    setScreen: (AppScreen) -> Unit,
    certificateImportViewModel: CertificateImportViewModel,
    certificateFilePath: String,
    contentResolver: ContentResolver,
    navigatorManager: NavigationRouter,
) {
    NavHost(
        navController,
        startDestination,
        modifier,
        enterTransition = ForwardEnterTransition,
        exitTransition = ForwardExitTransition,
        popEnterTransition = BackEnterTransition,
        popExitTransition = BackExitTransition,
    ) {
        // This runs inside the graph builder, so the router points at this host's controller
        // before any destination content is composed.
        navigatorManager.certNavController = navController
        // defaultParams is reached through the NavigationRouter type, not the instance, so the
        // path sits in shared state, and the next call overwrites it.
        NavigationRouter.defaultParams.certPathFile = certificateFilePath
        // This is the default start destination; a startDestination must name one of these four
        // routes.
        composable("certificateImportPassword") {
            NavigatorScreenContent(certificateImportViewModel, navigatorManager, onClose)(this, it)
        }
        composable("certificateImportSummary") {
            ContentResolverScreenContent(certificateImportViewModel, navigatorManager, onClose, contentResolver)(this, it)
        }
        composable("certificateImportExpired") { ScreenContentFactory(setScreen, navigatorManager, onClose)(this, it) }
        composable("certificateImportSuccess") { ListScreenContent(setScreen, navigatorManager, onClose)(this, it) }
    }
}
