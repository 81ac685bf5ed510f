/*
 * Records a screen view for the given origin. When the screen enters composition, it asks the view
 * model's analytics manager once to start a review on the hosting activity. The visible content is
 * a dialog with a full-size column that holds a start-aligned title and the action buttons, with
 * resource margins on both sides and none at the top or bottom.
 */
package dummyview

import androidx.hilt.navigation.compose.hiltViewModel
import android.app.Activity
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.lifecycle.viewmodel.compose.viewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel
import app.ui.components.ActionButtons
import app.melsavio.job.InstallSuccessViewModel2
import app.ui.error.NavigationOrigin
import app.analytics.trackScreen
import app.ui.theme.titleTextStyle
import timber.log.Timber
import app.ui.error.showDialog
import app.compose.util.findActivity

/**
 * Review screen to evaluate from user feedback
 * If no activity can be found for the context, the review is not launched.
 */
@Composable
fun DummyView(viewModel : InstallSuccessViewModel2 = hiltViewModel<InstallSuccessViewModel>(),  origin : NavigationOrigin) {
    // This call sits directly in the composable body, so it runs on every recomposition, not only
    // the first.
    trackScreen(origin, "DummyView")
    val context = LocalContext.current
    // Keyed on Unit, so the block runs once when the screen enters composition and is not
    // restarted by recomposition. Leaving and re-entering the composition runs it again.
    LaunchedEffect(Unit) {
        val logger = Timber.Forest
        // A Timber tag applies only to the next log call, so it must come right before the debug
        // line it labels.
        logger.tag("review.www")
        logger.d("Review tried to launch")
        val analyticsManager = viewModel.getAnalyticsManager()
        // Launch review component to user
        findActivity(context)?.let { activity : Activity ->
            analyticsManager.launchReview(activity)
        }
    }
    showDialog {
        // The title style is built from the current context on each composition of the dialog
        // content.
        val midStyle = titleTextStyle(context)
        Column(
            modifier = Modifier.fillMaxSize()
        ) {

            Column(
                modifier = Modifier.fillMaxSize().padding(start = dimensionResource(id = R.dimen.fnmt_margin_32), top = 0.dp, end = dimensionResource(id = R.dimen.fnmt_margin_32), bottom = 0.dp),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Text(
                    text = stringResource(id = R.string.cert_download_success_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = midStyle
                )
                // Both callbacks are empty lambdas, so taps on these buttons run no code from this
                // screen.
                ActionButtons({}, {})
            }
        }
    }
}
