/*
 * Shows the certificate picker screen. It records the screen view and passes the controller's
 * error flag and error to showDialog along with the picker body. The body reacts to two controller
 * flags through effects: a finished flag leads to a stop and a reload of active certificates, and
 * an importing flag closes the screen. With no error and at least one imported certificate, it
 * lays out an optional icon row, a title and a certificate list under the close header. Otherwise
 * only the bottom spacer appears.
 */
package app.ixrivex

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
import androidx.compose.runtime.remember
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
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import app.analytics.trackScreen
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import ui.certificates.drawCloseHeader

@Composable
fun CertificatePicker(
    viewModel: CertificateImportController,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    contentResolver: ContentResolver?,
    origin: NavigationOrigin
) {
    trackScreen(origin, "CertificatePickerView")
    showDialog(viewModel.hasError(), viewModel.getError()) {
        CertificatePickerContent(viewModel, navigatorManager, onClose, contentResolver)
    }
}

@Composable
private fun CertificatePickerContent(
    viewModel: CertificateImportController,
    navigatorManager: NavigationRouter,
    onClose: () -> Unit,
    contentResolver: ContentResolver?
) {
    // This is read here because LocalContext.current is only available in composable scope; it is
    // needed later by titleTextStyle for the title.
    val context = LocalContext.current
    // Restarts whenever isFinished() changes; the certificates are loaded once, after which the
    // flag is cleared.
    LaunchedEffect(viewModel.isFinished()) {
        // The effect also restarts when the flag turns false, so this check keeps a reset flag
        // from starting another reload.
        if (viewModel.isFinished()) {
            viewModel.stop()
            viewModel.loadActiveCertificates()
        }
    }
    // This is keyed on the importing flag, so the block runs again each time the flag changes
    // value.
    LaunchedEffect(viewModel.isImporting()) {
        // The flag is cleared before onClose, so onClose runs once each time the flag is set.
        if (viewModel.isImporting()) {
            viewModel.setImporting(false)
            onClose()
        }
    }
    Column(modifier = Modifier.fillMaxSize()) {
        // Because remember is keyed on onClose, the same ActionLambda is kept across
        // recompositions, and a new one is built only when a different onClose is passed.
        drawCloseHeader(onCloseClick = remember(onClose) { ActionLambda(onClose) })
        Column(
            modifier = Modifier
                .fillMaxSize()
                .padding(
                    start = dimensionResource(id = R.dimen.fnmt_margin_32),
                    top = 0.dp,
                    end = dimensionResource(id = R.dimen.fnmt_margin_32),
                    bottom = 0.dp
                ),
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            val hasError = viewModel.hasError()
            // Both conditions must hold. With an error or with an empty list, the icon, title and
            // list are all skipped, and only the bottom spacer is left.
            if (hasError.not() && viewModel.getImportedCertificates().isNotEmpty()) {
                // The header icon is only shown in portrait orientation
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    // In landscape this spacer and the icon row are both skipped, so the title is
                    // preceded only by the spacer below.
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                        )
                        // The weighted spacer takes the rest of the row width, which pushes the
                        // icon to the start edge.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(id = R.string.file_sign_picker_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                Box(modifier = Modifier.fillMaxSize()) {
                    Column(modifier = Modifier.fillMaxSize()) {
                        // A new CertificateListContent is built on each recomposition. It reads
                        // the certificate list when the LazyColumn runs its content.
                        LazyColumn(
                            modifier = Modifier.fillMaxSize(),
                            horizontalAlignment = Alignment.CenterHorizontally,
                            content = CertificateListContent(contentResolver, navigatorManager, viewModel)
                        )
                    }
                }
            }
            // This spacer is drawn in every case, whether or not the list is shown.
            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        }
    }
}
