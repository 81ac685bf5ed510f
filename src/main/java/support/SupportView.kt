/*
 * Renders the support screen and sends a support email with the app's logs from it. SupportView
 * lays out the texts, a clickable support address and a version footer, all inside showDialog,
 * which gets the view model's current error. Tapping the address fetches the logs, can export them
 * to a file, and opens an ACTION_SEND chooser. If the logs or the export are unavailable, control
 * passes to onMailClick. That function raises an error view whose retry handler runs the same
 * sequence again, sharing the view model, context and coroutine scope.
 */
package support

import app.ui.text.annotateLink
import app.ui.text.buildHighlightedText
import android.content.ActivityNotFoundException
import android.content.Context
import android.content.Intent
import android.net.Uri
import android.widget.Toast
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.rememberCoroutineScope
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.hilt.navigation.compose.hiltViewModel
import app.logging.Log2
import app.navigation.AppScreen
import app.analytics.trackScreen
import app.onboarding.NavigationRouter
import app.ui.error.showDialog
import app.ui.error.ErrorViewModel
import app.ui.error.NavigationOrigin
import app.ui.theme.bodyTextStyle
import app.ui.theme.footerTextStyle
import app.ui.theme.titleTextStyle
import app.utils.ExportUtils
import app.utils.ExportFile.TextExportFile
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.BackButton
import es.allalia.ceres.certificadoDigitalFNMT.ui.home.viewmodel.HomeViewModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Needs a NavigationRouter for the back button and the NavigationOrigin used for screen tracking;
 * the view model defaults to a Hilt-provided HomeViewModel.
 */
@Composable
fun SupportView(
    viewModel: HomeViewModel = hiltViewModel(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    // Runs on every recomposition of this function, so the call is repeated whenever SupportView
    // recomposes.
    trackScreen(origin, "SupportView")
    val localContext = LocalContext.current
    // The scope is bound to this composition, so any mail attempt still running, including retries
    // started through onMailClick with the same scope, is cancelled once the screen leaves
    // composition.
    val scope = rememberCoroutineScope()
    // The whole screen is the content of showDialog, and getError() is read at composition, so an
    // error set by showErrorView or cleared by setError(null) only shows up after a recomposition.
    showDialog(
        errorState = viewModel.getError()
    ) {
        Column(modifier = Modifier.fillMaxSize()) {
            // The back button always goes to the home screen, whatever origin opened this view.
            BackButton { navigatorManager.navigate(AppScreen.MainScreen.HomeScreen.INSTANCE, null) }
            Column(
                Modifier
                    .fillMaxSize()
                    .padding(horizontal = dimensionResource(id = R.dimen.fnmt_margin_32))
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(id = R.string.support_main_title),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = buildHighlightedText(
                        stringResource(id = R.string.support_main_body1),
                        stringResource(id = R.string.support_main_body1_bold1),
                        stringResource(id = R.string.support_main_body1_bold2)
                    ),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(id = R.string.support_main_body2),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(id = R.string.support_main_body3),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = buildHighlightedText(
                        stringResource(id = R.string.support_main_body4),
                        stringResource(id = R.string.support_main_body4_bold1),
                        null
                    ),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                // The same resource string is used both as the visible link text and as the
                // recipient, so it must hold a plain email address.
                val mailAddress =
                    stringResource(id = R.string.support_main_button)
                val annotatedLinkString = annotateLink(
                    text = mailAddress,
                    link = mailAddress,
                    linkColor = colorResource(id = R.color.fnmt_primary)
                )
                // The onClick offset is ignored, so a tap anywhere on the text starts the send,
                // not only on the annotated link range.
                ClickableText(
                    text = annotatedLinkString,
                    style = bodyTextStyle(localContext),
                    onClick = {
                        scope.launch {
                            // Append Logs
                            val logs = viewModel.fetchLogsSource().getOrNull()
                            // The attachment stays null unless the menu config asks for a log
                            // file. In that case the mail still opens, but without EXTRA_STREAM.
                            var attachment: Uri? = null
                            // Logs are required even when no file will be attached: a failed fetch
                            // goes to the retry error view instead of sending a mail without logs.
                            if (logs == null) {
                                onMailClick(
                                    viewModel,
                                    localContext,
                                    mailAddress,
                                    scope
                                )
                                return@launch
                            }
                            val logger = Log2.tree
                            logger.info("Appending content")
                            // Only the length of the logs is written, not their content.
                            logger.debug("Logs lenght: ${logs.length}")
                            // A missing menu config gives null, and null == true is false, so
                            // export is skipped; only an explicit true triggers it.
                            if (viewModel.getMenuConfig()?.logsFile == true) {
                                // A null result from the export is treated as failure: the retry
                                // error view is shown and this launch ends without sending.
                                attachment = ExportUtils.exportFile(
                                    TextExportFile(logs, "Logs"),
                                    localContext.contentResolver
                                ) ?: run {
                                    onMailClick(
                                        viewModel,
                                        localContext,
                                        mailAddress,
                                        scope
                                    )
                                    return@launch
                                }
                            }

                            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                                // The wildcard MIME type lets the chooser offer apps that accept
                                // an arbitrary attached stream, not only plain-text mail apps.
                                type = "*/*"
                                putExtra(
                                    Intent.EXTRA_EMAIL,
                                    arrayOf(mailAddress)
                                )
                                putExtra(Intent.EXTRA_SUBJECT, "Soporte técnico - Certificado Digital Acme")
                                // Putting EXTRA_STREAM only for a non-null Uri keeps the intent
                                // valid when nothing was exported.
                                if (attachment != null) putExtra(Intent.EXTRA_STREAM, attachment)
                            }
                            // When no installed app handles ACTION_SEND, the exception is caught
                            // and a long toast is shown instead of crashing.
                            try {
                                localContext.startActivity(emailIntent)
                            } catch (e: ActivityNotFoundException) {
                                Toast.makeText(
                                    localContext,
                                    "Missing mail app",
                                    Toast.LENGTH_LONG
                                )
                                    .show()
                            }
                        }
                    }
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(id = R.string.support_main_body5),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                Text(
                    text = stringResource(id = R.string.support_main_body6),
                    color = colorResource(id = R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(localContext)
                )
                // The two following spacers stack, giving twice that margin above the footer.
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                //FOOTER: NUMERO DE VERSIÓN DE LA APP
                Row(
                    modifier = Modifier.fillMaxWidth(),
                    horizontalArrangement = Arrangement.Center
                ) {
                    // The version is read from the view model with the current context on each
                    // composition and shown through toString().
                    val version = viewModel.getVersionName(LocalContext.current)
                    Text(
                        text = version.toString(),
                        color = colorResource(id = R.color.fnmt_dark),
                        textAlign = TextAlign.Center,
                        style = footerTextStyle(LocalContext.current)
                    )
                }
            }
        }
    }
}

/**
 * Not composable. It only registers a retry action on the view model's error view and sends
 * nothing directly. On retry it repeats SupportView's mail sequence. If the logs or the export
 * fail again, it calls itself and registers a fresh retry. The loop therefore advances one user
 * retry at a time, not by unbounded recursion.
 */
fun onMailClick(
    viewModel: HomeViewModel,
    localContext: Context,
    mailAddress: String,
    scope: CoroutineScope
) {
    // The error is cleared before the new attempt starts, so the error view passed to showDialog
    // is dismissed while logs are fetched again.
    viewModel.showErrorView(onRetry = {
        viewModel.setError(null)
        scope.launch {
            // Append Logs
            val logs = viewModel.fetchLogsSource().getOrNull()
            // Same rule as on the screen: with logsFile not true, the mail is sent with the logs
            // fetched but nothing attached.
            var attachment: Uri? = null
            // A missing log source re-arms the error view with a new retry handler and ends this
            // attempt.
            if (logs == null) {
                onMailClick(
                    viewModel,
                    localContext,
                    mailAddress,
                    scope
                )
                return@launch
            }
            val logger = Log2.tree
            logger.info("Appending content")
            logger.debug("Logs lenght: ${logs.length}")
            // A null menu config skips export here as well, since null == true is false.
            if (viewModel.getMenuConfig()?.logsFile == true) {
                attachment = ExportUtils.exportFile(
                    TextExportFile(logs, "Logs"),
                    localContext.contentResolver
                ) ?: run {
                    // A failed export re-arms the retry instead of sending a mail without the
                    // expected attachment.
                    onMailClick(
                        viewModel,
                        localContext,
                        mailAddress,
                        scope
                    )
                    return@launch
                }
            }

            // The intent matches the screen's: fixed subject, one recipient and an optional
            // stream. A change to either copy has to be made in both places to keep the two paths
            // consistent.
            val emailIntent = Intent(Intent.ACTION_SEND).apply {
                type = "*/*"
                putExtra(
                    Intent.EXTRA_EMAIL,
                    arrayOf(mailAddress)
                )
                putExtra(Intent.EXTRA_SUBJECT, "Soporte técnico - Certificado Digital Acme")
                if (attachment != null) putExtra(Intent.EXTRA_STREAM, attachment)
            }
            try {
                // The context captured at first click is reused, so a retry after the screen's
                // context is gone still targets that original context.
                localContext.startActivity(emailIntent)
            } catch (e: ActivityNotFoundException) {
                Toast.makeText(
                    localContext,
                    "Missing mail app",
                    Toast.LENGTH_LONG
                )
                    .show()
            }
        }
    })

}
