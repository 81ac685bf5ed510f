/*
 * Adds the header item at the top of the form list. It shows only in portrait: a gap, then a row
 * holding the app icon, a spacer and the flow steps indicator. The indicator is given
 * loginViewModel and the InsertNifRausScreen route, so it shows progress as for that screen. In
 * any other orientation the when has no matching branch, so the item draws nothing.
 */
package app.request.ui

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps as FlowStepsIndicator

fun LazyListScope.HeaderItem(loginViewModel: NavigationRouter) {
    item {
        // Reading LocalConfiguration inside the item makes it recompose when the orientation
        // changes.
        val configuration = LocalConfiguration.current
        when (configuration.orientation) {
            Configuration.ORIENTATION_PORTRAIT -> {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Row {
                    // The icon has a null contentDescription, so accessibility services treat it
                    // as decorative and skip it.
                    Image(
                        painter = painterResource(
                            id = R.drawable.ic_fnmt_icon_black
                        ),
                        contentDescription = null,
                        modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                    )
                    Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        // The route is fixed, so the header shows the same step wherever this item
                        // is used.
                        FlowStepsIndicator(
                            navigatorManager = loginViewModel,
                            route = AppScreen.OnboardingFlow.InsertNifRausScreen.INSTANCE,
                        )
                        // Fills the rest of the inner row's width after the indicator.
                        Spacer(modifier = Modifier.fillMaxWidth())
                    }
                }
            }
        }
    }
}
