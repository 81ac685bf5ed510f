/*
 * Renders the success screen shown once a certificate is in place, and runs its one-shot side
 * effects. On first composition it may launch an in-app rating, using the summary from the
 * navigation router's default params and the view model's decision. It may also request a review
 * for DNIE appointments when remote config enables it. A visibility flag in the view model acts as
 * a close signal: when it reads true, the screen clears it and calls onClose. The layout is a
 * header, a portrait-only icon, a title and three body texts, with action buttons pinned to the
 * bottom that share the PKCS#12 file or open the certificate list.
 */
package app.install.success

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import androidx.hilt.navigation.compose.hiltViewModel
import app.analytics.trackScreen
import app.compose.util.findActivity
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import app.ui.components.ActionButtons
import app.ui.header.ScreenHeader
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel.InstallSuccessViewModel
import timber.log.Timber

@Composable
fun InstallCertificateSuccessView(
    viewModel: InstallSuccessViewModel = hiltViewModel(),
    onClose: () -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin,
) {
    // This is called directly in the composable body rather than inside an effect, so it runs
    // again on every recomposition of this function.
    trackScreen(origin, "InstallCertificateSuccessView")
    val context = LocalContext.current
    // Parsed once per composition and read by both effects below; they compare it against the DNIE
    // type and pass it to the rating check.
    val appointmentType = AppointmentType.parse(navigatorManager.defaultParams.validationTypeName)

    // Launches the in-app rating when the view model decides it applies.
    LaunchedEffect(Unit) {
        val summaryForRating = navigatorManager.defaultParams.videoidSummaryForRating
        // Without a summary there is nothing to rate, so the effect logs and ends; the Unit key
        // means it will not run again until the screen re-enters composition.
        if (summaryForRating == null) {
            // Timber.tag only labels the next log call made on this thread, which is why it sits
            // directly before the log line.
            Timber.tag("20394029348312039")
            Timber.e("summaryForRating is null on InstallCertificateSuccessView")
            return@LaunchedEffect
        }

        // Comparing with true means a null result is treated like false and skips the rating.
        if (viewModel.shouldShowRating(appointmentType, summaryForRating) == true) {
            Timber.tag("ASDF")
            Timber.d("Tried to launch rating")
            // If the context does not resolve to an Activity, the effect returns and no review is
            // launched.
            viewModel.getAnalyticsManager().launchReview(findActivity(context) ?: return@LaunchedEffect)
        }
    }

    // This is read during composition so the effect below is keyed on its value and restarts
    // whenever the flag changes.
    val isVisible = viewModel.isVisible()

    LaunchedEffect(isVisible) {
        if (viewModel.isVisible()) {
            // The flag is cleared before onClose, so a later change does not close the screen a
            // second time unless the view model sets it to true again.
            viewModel.setVisible(false)
            onClose()
        }
    }

    // Requests a review for DNIE installs when enabled in the remote config.
    LaunchedEffect(Unit) {
        // A null config skips the request entirely, as does a missing Activity.
        viewModel.getRemoteConfigManager().config?.let { config ->
            if (config.googleReviewsDnie && appointmentType == AppointmentType.DNIE) {
                findActivity(context)?.let {
                    viewModel.getReviewManager().requestReview(it, false)
                }
            }
        }
    }

    showDialog {
        Column(
            modifier = Modifier.fillMaxSize(),
        ) {
            ScreenHeader(onCloseClick = onClose)

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp,
                    ),
                horizontalAlignment = Alignment.CenterHorizontally,
            ) {
                // The icon row is built only in portrait, which saves vertical space in landscape.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.height(dimensionResource(R.dimen.app_header_icon_size)),
                        )

                        // The weighted spacer takes the rest of the row's width, which pushes the
                        // icon to the start edge.
                        Spacer(Modifier.weight(1f))
                    }
                }

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(R.string.cert_download_success_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_download_success_body_first),
                        stringResource(R.string.cert_download_success_body_first_bold),
                        null,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.cert_download_success_body_second),
                        stringResource(R.string.cert_download_success_body_second_bold),
                        null,
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                Text(
                    text = stringResource(R.string.cert_download_success_body_third),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                // After the fixed 32 margin, this spacer fills the remaining column height, which
                // keeps ActionButtons at the bottom when the texts are shorter than the screen.
                Spacer(Modifier.weight(1f))

                // Both actions are plain function objects built from the composition's context;
                // the list action also receives onClose so this screen is dismissed first.
                ActionButtons(
                    shareAction = ShareCertificateAction(context),
                    openCertificateListAction = OpenCertificateListAction(context, onClose),
                )
            }
        }
    }
}
