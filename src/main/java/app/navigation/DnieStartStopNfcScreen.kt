/*
 * Renders the last DNIe step, DnieLastStepView, passing the DNIe view model, the router, the NFC
 * start/stop callback unchanged and a remembered close wrapper. DorraRexNavHost builds it for the
 * dorraRexLastStep route.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.compose.runtime.remember
import androidx.navigation.NavBackStackEntry
import app.certificate.address.DnieLastStepView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

internal class DnieStartStopNfcScreen(
  private val dnieViewModel: DnieViewModel,
  private val navigatorManager: NavigationRouter,
  private val onStartStopNfc: (Boolean) -> Unit,
  private val onClose: () -> Unit,
) {
  @Composable
  operator fun invoke(scope: AnimatedVisibilityScope, entry: NavBackStackEntry) {
    // Only onClose is wrapped and keyed; onStartStopNfc reaches the view as the same lambda it was
    // given.
    val action = remember(onClose) { TriggerAction(onClose) }
    DnieLastStepView(
      dnieViewModel,
      navigatorManager,
      onStartStopNfc,
      action,
      NavigationOrigin.ComposableSingletonsB
    )
  }
}
