/*
 * In landscape, lays out a 16 margin gap and then FlowSteps for the email check screen on the
 * leading side, followed by a weighted spacer and a small secondary close button at the trailing
 * edge. In portrait the row holds only the spacer and the button, so the button sits alone at the
 * end. The orientation is read from LocalConfiguration each time the row composes.
 */
package ui.footer

import android.content.res.Configuration
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.navigation.AppScreen
import app.onboarding.NavigationRouter

/**
 * Differs from the compact variant in two ways: it adds a leading gap, and it passes
 * EmailCheckScreen rather than EmailOtpScreen to FlowSteps.
 */
@Composable
fun showResponsiveCloseFooter(modifier: Modifier = Modifier, onCloseClick: () -> Unit, navigatorManager: NavigationRouter) {
    Row(
        modifier = Modifier
            .padding(start = dimensionResource(R.dimen.fnmt_margin_32), top = dimensionResource(R.dimen.fnmt_margin_24), end = dimensionResource(R.dimen.fnmt_margin_32), bottom = 0.dp)
            .then(modifier),
        horizontalArrangement = Arrangement.Center,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        // Only shows flow steps in landscape mode
        if(LocalConfiguration.current.orientation == Configuration.ORIENTATION_LANDSCAPE){
            // The gap sits inside the landscape branch, so portrait gets no start space beyond the
            // row's own 32 inset.
            Spacer(Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
            FlowSteps(navigatorManager, AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE)
        }
        // An empty box takes the remaining width and pushes the close button to the end
        Spacer(Modifier.weight(1f))
        ActionButton(
            onClick = onCloseClick,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL,
            style = ButtonStyle2.SECONDARY
        )
    }
}
