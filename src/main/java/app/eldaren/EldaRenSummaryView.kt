/*
 * Builds the certificate import summary screen, which starts importing a certificate file on first
 * display and then reacts to one-shot flags on the view model. Each flag is watched by its own
 * LaunchedEffect, which is keyed on that flag. The effect clears the flag before acting, so the
 * follow-up run (now keyed on false) does nothing and the close or navigation step happens once.
 * The file path and password come from the shared NavigationRouter.defaultParams, and the FNMT
 * flag is written back there. The visible layout sits inside showDialog, which is driven by the
 * loading flag and error, and shows a header, the certificate list and a continue button.
 */
package app.eldaren

import android.content.ContentResolver
import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyColumn
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.livedata.observeAsState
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
import ze.TopAppBar
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.onboarding.NavigationRouter
import app.navigation.AppScreen
import app.ui.theme.titleTextStyle
import app.analytics.trackScreen
import eldaren.tasks.CertificateImportViewModel

@Composable
fun showEldaRenSummary(
    viewModel: CertificateImportViewModel,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    resolver: ContentResolver?,
    origin: NavigationOrigin,
) {
    // Called in the composable body, so it runs on every composition of this screen with the given
    // origin and a fixed screen name.
    trackScreen(origin, "EldaRenSummaryView")

    // The intro flag doubles as a first-show trigger. When the resolver is null, the intro is
    // still hidden but no import is started, and nothing here retries it.
    LaunchedEffect(viewModel.isIntroVisible()) {
        if (viewModel.isIntroVisible()) {
            viewModel.hideIntro()
            resolver?.let {
                viewModel.importCertificate(
                    it,
                    NavigationRouter.defaultParams.certPathFile,
                    NavigationRouter.defaultParams.eldaRenPass
                )
            }
        }
    }

    // The dialog flag is treated as a request to leave the screen. It is reset first, so a later
    // recomposition cannot call onClose a second time.
    LaunchedEffect(viewModel.isDialogVisible()) {
        if (viewModel.isDialogVisible()) {
            viewModel.setDialogVisible(false)
            onClose()
        }
    }
    // The FNMT result is stored in the shared params before navigating to the expired screen, so
    // it is already set when that screen is composed.
    LaunchedEffect(viewModel.isImporting()) {
        if (viewModel.isImporting()) {
            viewModel.setImporting(false)
            NavigationRouter.defaultParams.isFnmt = viewModel.isFnmtCertFound()
            navigatorManager.navigate(AppScreen.CertificateImportFlow.CertificateImportExpiredScreen.INSTANCE)
        }
    }
    // A refused password sends the user back to the password screen, which says so.
    val status = viewModel.statusModel?.status?.observeAsState()?.value
    // The status is null when statusModel is null or no value has been emitted, and then this
    // effect does nothing. popBackStack with inclusive true also removes the summary screen itself
    // from the stack.
    LaunchedEffect(status) {
        if (status == EldaRenStatus.INVALID_PASSWORD) {
            navigatorManager.popBackStack(AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE, true)
        }
    }
    // Follows the same reset-then-act pattern as the other flags, here leading forward to the
    // success screen.
    LaunchedEffect(viewModel.isPassDialogVisible()) {
        if (viewModel.isPassDialogVisible()) {
            viewModel.setPassDialogVisible(false)
            navigatorManager.navigate(AppScreen.CertificateImportFlow.CertificateImportSuccessScreen.INSTANCE)
        }
    }

    // Everything in the trailing lambda is the screen body. The loading flag and error state come
    // from the view model on each recomposition.
    showDialog(
        visible = viewModel.isLoading(),
        errorState = viewModel.getError()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Reading LocalConfiguration makes this part recompose on rotation, so the app bar
            // content switches with orientation.
            val orientation = LocalConfiguration.current.orientation
            TopAppBar(
                // In landscape the flow steps are shown in the app bar instead of below the header
                content = if (orientation == Configuration.ORIENTATION_LANDSCAPE) {
                    {
                        FlowSteps(
                            navigatorManager = navigatorManager,
                            route = AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE
                        )
                    }
                } else null,
                onCloseClick = {
                   onClose()
                },
                onBackClick = {
                   onClose()
                },
                onHelpClick = {
                    navigatorManager.navigateToHelp()
                }
            )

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
                // This is the portrait counterpart of the app bar branch, so the flow steps appear
                // exactly once. If the orientation is neither portrait nor landscape, no steps are
                // shown at all.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                        )
                    }
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                    Row {
                        FlowSteps(
                            navigatorManager = navigatorManager,
                            route = AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE
                        )
                        // The weighted spacer takes the remaining row width, which keeps the flow
                        // steps pinned to the start edge.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }

                // The list and the button only appear once loading has finished and at least one
                // certificate exists. With an empty list, only the header is drawn.
                if (!viewModel.isLoading() && viewModel.getCertificates().isNotEmpty()) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                    // The title is picked by count: for example, 2 certificates select the plural
                    // string, and 1 certificate selects the singular one.
                    val title = stringResource(
                        if (viewModel.getCertificates().size > 1)
                            R.string.cert_import_summary_title_multiple
                        else R.string.cert_import_summary_title
                    )
                    Text(
                        text = title,
                        modifier = Modifier.fillMaxWidth(),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleTextStyle(LocalContext.current)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // The Box stacks its two columns in the same bounds, so the button column,
                    // aligned to BottomCenter, is drawn over the full-size list.
                    Box(modifier = Modifier.fillMaxSize()) {
                        Column(
                            modifier = Modifier.fillMaxSize()
                        ) {
                            LazyColumn(
                                modifier = Modifier.fillMaxSize(),
                                horizontalAlignment = Alignment.CenterHorizontally
                            ) {
                                // CertListContent adds one lazy item per certificate.
                                CertListContent(viewModel)(this)
                            }
                        }

                        // Import button pinned to the bottom over the list
                        Column(
                            modifier = Modifier.align(Alignment.BottomCenter)
                        ) {
                            // The click only delegates to the view model. This screen navigates
                            // only from the effects above, in response to the flags and status
                            // they watch.
                            FnmtButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = { viewModel.onContinue() },
                                style = ButtonStyle.PRIMARY,
                                text = stringResource(R.string.cert_import_summary_import_button)
                            )
                            // Keeps the button a fixed margin above the bottom edge of the
                            // overlay.
                            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                        }
                    }
                }
            }
        }
    }
}
