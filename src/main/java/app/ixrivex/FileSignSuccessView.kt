/*
 * Shows the result of a file signing and turns the answers of the close dialog into navigation.
 * formState carries two flags that the dialog sets: cancelled leads to navigateForward, while
 * importing leads to importFile on the signed file and then navigateBack. Each effect clears its
 * own flag before acting, so each answer is acted on once. The file's name and the file handed to
 * importFile both come from NavigationRouter.defaultParams.signedFile, shared state that has to be
 * set before this screen is shown.
 */
package app.ixrivex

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
import app.analytics.trackScreen
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import app.ui.button.ButtonStyle
import app.ui.dialog.FnmtButton
import app.ui.error.NavigationOrigin
import app.ui.error.showDialog
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import ui.certificates.drawCloseHeader

/**
 * Screen shown once the file is signed: the signed file's name and a button that shares it
 * (navigateForward). Closing asks first, through the view model's "not saved" dialog: saving
 * shares the file, leaving deletes the signed copy and closes (navigateBack).
 */
@Composable
fun FileSignSuccessView(
    formState: CertificateImportController,
    navigatorManager: NavigationRouter,
    navigateBack: () -> Unit,
    navigateForward: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "FileSignSuccessView")
    // "Save" in the dialog marks the flow cancelled: the file is shared.
    LaunchedEffect(formState.isCancelled()) {
        // The effect also runs on first composition and again after its flag is reset to false, so
        // it acts only when the flag is actually set.
        if (formState.isCancelled()) {
            // Clearing first keeps the file from being shared twice; the reset restarts this
            // effect, which then finds false and does nothing.
            formState.setCancelled(false)
            navigateForward()
        }
    }
    // "Exit" in the dialog sets importing: the signed copy is deleted and the screen closes.
    LaunchedEffect(formState.isImporting()) {
        if (formState.isImporting()) {
            // Reset before the work for the same reason as above; importFile then gets the same
            // signedFile the subtitle names, which may be null.
            formState.setImporting(false)
            formState.importFile(NavigationRouter.defaultParams.signedFile)
            navigateBack()
        }
    }
    val context = LocalContext.current
    // hasError and getError are read on each composition, so a new error in formState reaches
    // showDialog on the next recomposition.
    showDialog(formState.hasError(), formState.getError()) {
        Column(modifier = Modifier.fillMaxSize()) {
            // Closing goes through formState.finish() rather than navigateBack, so the two flags
            // above decide where the screen leads.
            drawCloseHeader(onCloseClick = { formState.finish() })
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
                // In landscape the top spacer and the logo row are left out, so the title starts
                // right under the following spacer.
                if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                    Row {
                        Image(
                            painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                            contentDescription = null,
                            modifier = Modifier.size(dimensionResource(id = R.dimen.app_header_icon_size))
                        )
                        // The weighted spacer fills the rest of the row, holding the icon at the
                        // start.
                        Spacer(modifier = Modifier.weight(1f))
                    }
                }
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                Text(
                    text = stringResource(id = R.string.file_sign_signed_success_title),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                // An unset signedFile gives an empty name in the subtitle rather than failing.
                Text(
                    text = stringResource(
                        id = R.string.file_sign_signed_success_subtitle,
                        NavigationRouter.defaultParams.signedFile?.name ?: ""
                    ),
                    modifier = Modifier.fillMaxWidth(),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Image(
                    painter = painterResource(id = R.drawable.ic_request_success),
                    contentDescription = null
                )
                // Taking all free height, this spacer holds the button at the bottom of the
                // column.
                Spacer(modifier = Modifier.weight(1f))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                // Calls navigateForward directly, the same action the cancelled flag leads to, so
                // sharing does not depend on the dialog.
                FnmtButton(
                    modifier = Modifier.fillMaxWidth(),
                    onClick = navigateForward,
                    style = ButtonStyle.PRIMARY,
                    text = stringResource(id = R.string.file_sign_signed_success_save_button)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
            }
        }
    }
}
