/*
 * Draws a top bar row with only a close button, placed at the end, which passes taps to
 * onCloseClick. In landscape, a flow step indicator for the map screen is drawn first and takes
 * part of the row's width. Resource margins wrap whatever the caller's modifier adds.
 */
package closescreen

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.navigation.AppScreen
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import app.onboarding.NavigationRouter

@Composable
fun CloseScreen(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    navigatorManager: NavigationRouter,  // Used to show the flow steps in landscape
) {
    Row(
        modifier = Modifier
            .padding(
                start = dimensionResource(id = R.dimen.fnmt_margin_32),
                top = dimensionResource(id = R.dimen.fnmt_margin_24),
                end = dimensionResource(id = R.dimen.fnmt_margin_32),
                bottom = 0.dp
            )
            .then(modifier)
    ) {
        // Use LocalConfiguration to check the current orientation
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
            // The map screen instance is fixed here, so every caller gets the same step indicator.
            FlowSteps(navigatorManager, AppScreen.OnboardingFlow.TalroNiaMapScreen.INSTANCE)
        }
        // The weighted spacer takes all width left over after the other children, which pushes the
        // close button to the end. In portrait it is the first child, so the button sits alone at
        // the far end.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton({ onCloseClick() },ButtonStyle2.SECONDARY,ButtonAction.CLOSE, ButtonSize2.SMALL)
    }
}
