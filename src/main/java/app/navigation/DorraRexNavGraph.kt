/*
 * Sets up the navigation host for the DNIe viewer routes. The shared flag and the router's
 * signNavController are both written before AnimatedNavHost composes any route. Three routes build
 * a screen class from this package and invoke it with the animation scope and the back-stack
 * entry. The CAN route instead calls InsertCANView directly with the DorraRex origin, so unlike
 * NavigatorCloseScreen it leaves the flag set.
 */
package app.navigation

import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.navigation.NavHostController
import app.insertcan.InsertCANView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import com.google.accompanist.navigation.animation.AnimatedNavHost
import com.google.accompanist.navigation.animation.composable
import com.google.accompanist.navigation.animation.rememberAnimatedNavController
import dorrarex.nodata.DorraRexNoDataViewModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

/**
 * Hosts the four DNIe viewer routes. Composing it sets the shared viewer-flow flag, which the
 * request flow's CAN screen clears again.
 */
@OptIn(ExperimentalAnimationApi::class)
@Composable
fun DorraRexNavHost(
  modifier: Modifier = Modifier,
  navigatorManager: NavigationRouter,
  dnieViewModel: DnieViewModel,
  dorraRexNoDataViewModel: DorraRexNoDataViewModel,
  setScreen: (AppScreen) -> Unit,
  navController: NavHostController = rememberAnimatedNavController(),
  initialRoute: String = "dorraRexInsertCan",
  onClose: () -> Unit,
  startStopNfc: (Boolean) -> Unit,
) {

  // Marks the DNIe viewer flow as active
  NavigationRouter.defaultParams.fromDorraRex = true
  // Points the router at this host's controller. With the default argument, that is a controller
  // remembered for this composition.
  navigatorManager.signNavController = navController
  // Forward navigation uses NavHostEnterTransition and NavHostExitTransition, back navigation uses
  // the Pop variants, and the start route defaults to dorraRexInsertCan.
  AnimatedNavHost(
    navController,
    initialRoute,
    modifier = modifier,
    enterTransition = NavHostEnterTransition,
    exitTransition = NavHostExitTransition,
    popEnterTransition = NavHostPopEnterTransition,
    popExitTransition = NavHostPopExitTransition,
    builder = {
      composable(
        "dorraRexInsertCan",
        content = { InsertCANView(NavigationOrigin.DorraRex, navigatorManager, null, onClose) },
      )
      composable(
        "dorraRexLastStep",
        content = { DnieStartStopNfcScreen(dnieViewModel, navigatorManager, startStopNfc, onClose)(this, it) },
      )
      composable(
        "dorraRexNoData",
        content = { DorraRexNoDataScreen(dorraRexNoDataViewModel, navigatorManager, onClose)(this, it) },
      )
      composable(
        "dorraRex",
        content = { DnieScreenContent(setScreen, dnieViewModel, onClose)(this, it) },
      )
    },
  )
}
