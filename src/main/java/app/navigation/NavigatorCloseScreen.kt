package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.insertcan.InsertCANView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

internal class NavigatorCloseScreen(
  private val navigatorManager: NavigationRouter,
  private val onClose: () -> Unit,
  private val setScreen: (AppScreen) -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    setScreen(AppScreen.OnboardingFlow.InsertCanScreen.INSTANCE)
    // Clears the flag that DorraRexNavHost sets, before InsertCANView composes. This line and
    // setScreen above run on every recomposition.
    NavigationRouter.defaultParams.fromDorraRex = false
    InsertCANView(NavigationOrigin.ComposableSingletonsB, navigatorManager, null, onClose)
  }
}
