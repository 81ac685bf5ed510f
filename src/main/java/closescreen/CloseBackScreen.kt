/*
 * Draws a top bar row with a back button at the start and a close button at the end. Each button
 * passes its tap to the caller's callback. In landscape, the flow step indicator for the info
 * screen is drawn between the two buttons. Margins come from dimension resources, and the caller's
 * modifier is chained after them.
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
fun CloseBackScreen(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onBackPressed: () -> Unit,
    navigatorManager: NavigationRouter,  // Used to show the flow steps in landscape
) {
    // Padding comes before the caller's modifier, so any size or background the caller adds stays
    // inside the fixed side and top margins, and the bottom margin stays at zero.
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
        ActionButton({ onBackPressed() },ButtonStyle2.SECONDARY, ButtonAction.BACK, ButtonSize2.SMALL)
        // Use LocalConfiguration to check the current orientation
        if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
            // The step passed is always the info screen instance rather than a parameter, so this
            // bar shows that step on any screen that uses it.
            FlowSteps(navigatorManager, AppScreen.OnboardingFlow.TalroNiaInfoScreen.INSTANCE)
        }
        // Push the close button (X) to the end of the row
        Spacer(modifier = Modifier.weight(1f))
        ActionButton({ onCloseClick() },ButtonStyle2.SECONDARY, ButtonAction.CLOSE, ButtonSize2.SMALL)
    }
}
