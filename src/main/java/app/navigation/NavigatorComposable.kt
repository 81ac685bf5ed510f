/*
 * Route body that shows CertificateDetailView with the captured router and the Certificates
 * origin. The view gets nothing from the scope or back stack entry it is invoked with.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.brarelor.CertificateDetailView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class NavigatorComposable(val navigatorManager: NavigationRouter) {
      @Composable
      operator fun invoke(
          scope: AnimatedVisibilityScope,
          entry: NavBackStackEntry,
      ) {
      CertificateDetailView(navigatorManager = navigatorManager, origin = NavigationOrigin.Certificates)
      }
  }
