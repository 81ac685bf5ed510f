/*
 * Builds a two-route navigation graph for signing a file, with horizontal slide transitions. Each
 * route wraps a content object built from the host's parameters. Callers supply the callbacks,
 * view model, router and content resolver. The host stores its controller and the file path on the
 * router before any route composes.
 */
package app.navigation

import android.content.ContentResolver
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.slideInHorizontally
import androidx.compose.animation.slideOutHorizontally
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.onboarding.NavigationRouter
import app.data.importer.CertificateImportController
import androidx.navigation.compose.NavHost
import androidx.navigation.compose.composable
import androidx.navigation.compose.rememberNavController

/**
 * Navigation host for the file-signing flow with two destinations:
 *
 * 1. **`"ixriVex"`** (default start destination)
 * 2. **`"fileSignSuccess"`**
 *
 * Before building the graph it hands [navController] and [filePath] to the navigator manager.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun FileSignNavHost(
    modifier: Modifier = Modifier,
    navController: NavHostController = rememberNavController(),
    startDestination: String = "ixriVex",
    onClose: () -> Unit,
    shareFile: () -> Unit,
    setScreen: (AppScreen) -> Unit,
    navigatorManager: NavigationRouter,
    fileSignViewModel: CertificateImportController,
    filePath: String,
    contentResolver: ContentResolver,
) {
    // Forward transitions start at an offset equal to the full width and exit to its negation, so
    // the new screen enters from the right and the old one leaves to the left.
    NavHost(
        navController = navController,
        startDestination = startDestination,
        modifier = modifier,
        enterTransition = { slideInHorizontally(initialOffsetX = IntValueGetter) },
        exitTransition = { slideOutHorizontally(targetOffsetX = NegatedIntExtractor) },
        popEnterTransition = { slideInHorizontally(initialOffsetX = NegateInt) },
        popExitTransition = { slideOutHorizontally(targetOffsetX = ToInt) },
    ) {
        // This runs inside the builder lambda, so it is reassigned whenever NavHost rebuilds the
        // graph and always points at the current controller.
        navigatorManager.certNavController = navController
        // defaultParams is reached through the class, not an instance, so this path is shared
        // state rather than per-router.
        NavigationRouter.defaultParams.filePath = filePath
        // Both routes pass the same first four arguments; only the fifth differs, the content
        // resolver here and shareFile on the success route.
        composable("ixriVex") { entry ->
            ComposableResolverLambda(setScreen, fileSignViewModel, navigatorManager, onClose, contentResolver)(this, entry)
        }
        composable("fileSignSuccess") { entry ->
            ComposableMapLambda(setScreen, fileSignViewModel, navigatorManager, onClose, shareFile)(this, entry)
        }
    }
}
