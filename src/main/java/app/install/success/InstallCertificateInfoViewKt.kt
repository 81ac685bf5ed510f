/*
 * Shows the certificate install instructions: a header, an icon and step indicator in portrait
 * only, a title and body text, four numbered steps and a bottom button that passes
 * installCertificateCallback to the view model's retrieveCertificate. The whole layout is the
 * content lambda given to showDialog, together with the view model's isLoading() and getError()
 * results. A LaunchedEffect keyed on isFinished() waits for the view model to report completion,
 * clears that flag and then navigates to the install success screen. Back calls the router's
 * popBackStack with this screen's route and true, while close is left to the caller's onClose.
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
import androidx.compose.foundation.layout.size
import androidx.compose.material3.Text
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

import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.melsavio.job.MelsaVioViewModel
import app.ui.dialog.FnmtButton
import app.ui.dialog.StepLabel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.ui.header.ScreenHeader
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.button.ButtonStyle
import app.analytics.trackScreen
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

/**
 * Screen that lists the certificate install steps with a button that starts the install. All of
 * the content is passed to showDialog along with the view model's error visibility
 * and error info.
 */
@Composable
fun InstallCertificateInfoView(
    viewModel: MelsaVioViewModel,
    onClose: ()-> Unit,
    installCertificateCallback: (MelsaVioViewModel) -> Unit,
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
){
    // Traking
    trackScreen(origin, "InstallCertificateInfoView")

    // Execute the navigation when the value changes
    LaunchedEffect(viewModel.isFinished()) {
        // The effect restarts whenever isFinished() changes between recompositions, and it also
        // runs on first composition and after the flag drops back to false, so this check keeps
        // those runs from navigating.
        if (viewModel.isFinished()) {
            // The flag is cleared before navigating, so the next recomposition sees false and the
            // relaunched effect does nothing instead of navigating a second time.
            viewModel.setFinished(false)
            navigatorManager.navigate(AppScreen.CertificateFlow.InstallSuccessScreen.INSTANCE)
        }
    }

    // isLoading() and getError() are read each time this function recomposes, so showDialog always
    // gets their current values; everything below is its content.
    showDialog(viewModel.isLoading(), viewModel.getError()) {
        // Application Structure
        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Header
            ScreenHeader(
                onCloseClick = { onClose() },
                onBackClick = {
                    navigatorManager.popBackStack(AppScreen.CertificateFlow.InstallCertificateInfoScreen.INSTANCE, true)
                }
            )

            // Only horizontal padding of fnmt_margin_32 is applied, and vertical spacing comes
            // from the Spacers. fillMaxSize gives the weighted Spacer near the end room to push
            // the button to the bottom.
            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        top = 0.dp,
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = 0.dp
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {

                // Reading LocalConfiguration makes this block recompose when the configuration
                // changes, for example on rotation.
                val configuration = LocalConfiguration.current

                // In landscape or an undefined orientation the icon and step indicator are
                // skipped, and the column starts directly with the title below the header.
                if(configuration.orientation == Configuration.ORIENTATION_PORTRAIT){
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        // Icon
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        // Steps indicator
                        FlowSteps(
                            navigatorManager,
                            AppScreen.CertificateFlow.InstallCertificateInfoScreen.INSTANCE
                        )

                        // Inside the Row this weighted Spacer takes the remaining width, so
                        // FlowSteps sits at the start edge instead of being centred by the
                        // column's CenterHorizontally alignment.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // Information
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                // fillMaxWidth together with TextAlign.Start keeps the title and body
                // left-aligned, even though the column centres narrower children.
                Text(
                    text = stringResource(id = R.string.cert_download_steps_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(LocalContext.current)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_18)))
                Text(
                    text = stringResource(id = R.string.cert_download_steps_body),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(LocalContext.current)
                )

                // Steps
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                //Step 1
                StepLabel(step = 1, stringResource(id = R.string.cert_download_steps_first) )
                // Step numbers are literals, so adding or reordering a step means renumbering the
                // StepLabel calls after it and keeping the fnmt_margin_20 gaps between them.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_20)))
                //Step 2
                StepLabel(step = 2, stringResource(id = R.string.cert_download_steps_second) )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_20)))
                //Step 3
                StepLabel(step = 3, stringResource(id = R.string.cert_download_steps_third) )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_20)))
                //Step 4
                StepLabel(step = 4, stringResource(id = R.string.cert_download_steps_fourth) )
                // This fixed gap keeps space below the last step even when the weighted Spacer
                // after it shrinks to zero on short screens.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                // Pushes the button to the bottom
                Spacer(modifier = Modifier.weight(1f))

                // Button
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = {
                        viewModel.retrieveCertificate(installCertificateCallback)
                    },
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(id = R.string.cert_download_steps_install_button),
                    enabled = true
                )

                // Spacer
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            }
        }
    }
}
