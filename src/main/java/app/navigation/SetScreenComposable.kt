/*
 * Route body for the onboarding map destination. It reports TalroNiaMapScreen through setScreen
 * and then shows TalroNiaMapView, whose back action runs onBack. The router and the Onboarding
 * origin pass through unchanged, and nothing is read from the scope or entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.office.ui.TalroNiaMapView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class SetScreenComposable(val navigatorManager: NavigationRouter, val onBack: () -> Unit, val setScreen: (AppScreen) -> Unit) {
      @Composable
      operator fun invoke(
          scope: AnimatedVisibilityScope,
          entry: NavBackStackEntry,
      ) {
      setScreen(AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE)
      // Remembering with onBack as the key keeps one ActionWrapperD across recompositions and
      // builds a new one only when onBack changes.
      TalroNiaMapView(
          navigateBack = remember(onBack) { ActionWrapperD(onBack) },
          navigatorManager = navigatorManager,
          origin = NavigationOrigin.Onboarding,
      )
      }
  }
