/*
 * Draws the top bar for sub-screens, with a back button at the start and a close button at the
 * end. The flow step indicator appears between them only in landscape orientation. That indicator
 * gets the passed navigatorManager and a route fixed to the terms and conditions screen.
 */
package app.ui.subscreen

import android.content.res.Configuration
import androidx.compose.foundation.layout.Arrangement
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
import app.ui.button.ButtonSize2 as ButtonSize
import app.ui.button.ButtonStyle2 as ButtonStyle
import app.ui.dialog.ActionButton
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps

@Composable
fun SubScreenTopBar(
    modifier: Modifier = Modifier,
    onCloseClick: () -> Unit,
    onBackPressed: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    // Same padding order as the home bar: the fixed margins come first, and the caller's modifier
    // applies inside them.
    Row(
        modifier =
            Modifier
                .padding(
                    start = dimensionResource(id = R.dimen.fnmt_margin_32),
                    top = dimensionResource(id = R.dimen.fnmt_margin_24),
                    end = dimensionResource(id = R.dimen.fnmt_margin_32),
                    bottom = 0.dp,
                ).then(modifier),
        horizontalArrangement = Arrangement.SpaceBetween,
        verticalAlignment = Alignment.CenterVertically,
    ) {
        ActionButton(
            onClick = onBackPressed,
            style = ButtonStyle.SECONDARY,
            action = ButtonAction.BACK,
            size = ButtonSize.SMALL,
        )
        // Reading LocalConfiguration here makes the bar recompose when the device rotates. As a
        // result, the step indicator appears or disappears with the orientation.
        val configuration = LocalConfiguration.current
        if (configuration.orientation == Configuration.ORIENTATION_LANDSCAPE) {
            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16)))
            // The route passed is always the terms and conditions screen, whichever screen hosts
            // this bar.
            FlowSteps(
                navigatorManager = navigatorManager,
                route = AppScreen.OnboardingFlow.TermsAndConditionsScreen.INSTANCE,
            )
        }
        // Takes the remaining width so the close button sits at the far end in both orientations.
        Spacer(modifier = Modifier.weight(1f))
        ActionButton(
            onClick = onCloseClick,
            style = ButtonStyle.SECONDARY,
            action = ButtonAction.CLOSE,
            size = ButtonSize.SMALL,
        )
    }
}
