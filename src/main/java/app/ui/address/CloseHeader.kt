/*
 * Draws a header row with a small secondary close button at its end, and forwards the tap to
 * onCloseClick. In landscape it also shows FlowSteps for the CheckDnieAddressScreen step, with a
 * small gap before it. In portrait the row holds only the close button.
 */
package app.ui.address

import android.content.res.Configuration
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

@Composable
fun CloseHeader(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    navigatorManager: NavigationRouter
) {
    // The fixed start, top and end padding comes first and the caller's modifier is chained after
    // it with then. Any size or background the caller adds therefore applies inside those margins.
    // Bottom padding is zero.
    Row(
        modifier = Modifier.padding(
            start = dimensionResource(R.dimen.fnmt_margin_32),
            top = dimensionResource(R.dimen.fnmt_margin_24),
            end = dimensionResource(R.dimen.fnmt_margin_32),
            bottom = 0.dp).then(modifier),
        verticalAlignment = Alignment.CenterVertically)
    {

        // Orientation is read from LocalConfiguration during composition, so rotating the device
        // adds or removes the step indicator.
        val isLandscape = LocalConfiguration.current
            .orientation == Configuration.ORIENTATION_LANDSCAPE
        if (isLandscape) {
            Spacer(Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
            FlowSteps(navigatorManager, AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
        }
        // The weighted spacer takes all remaining width, which pushes the close button to the
        // row's end in both orientations.
        Spacer(Modifier.weight(1f))

        ActionButton(
            onClick = { onCloseClick() },
            style = ButtonStyle2.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize2.SMALL
        )
    }
}
