/*
 * Builds the FAQ screen in Jetpack Compose: a back button above a padded column holding a title,
 * body paragraphs and one tappable link line. First it reports the screen view through trackScreen
 * with the given origin. The whole layout is then passed as the content lambda to showDialog,
 * together with errorViewModel's current error. The back button runs NavigateToHelpAction on
 * navigatorManager. Tapping the link runs OpenCertificateUrlAction, which opens a web page and, if
 * that fails, reports through the same errorViewModel whose error feeds showDialog.
 */
package faqs

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.text.ClickableText
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewmodel.compose.viewModel
import app.ui.error.showDialog
import app.ui.error.ErrorViewModel
import app.ui.error.NavigationOrigin
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.BackButton
import app.onboarding.NavigationRouter
import app.ui.text.annotateLink
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import app.analytics.trackScreen

@Composable
fun FaqsScreen(
    errorViewModel: ErrorViewModel = viewModel(),
    navigatorManager: NavigationRouter,
    origin: NavigationOrigin
) {
    trackScreen(origin, "FaqsView")
    showDialog(errorState = errorViewModel.getError())
    {

        // Read once here and shared by every text style call and by OpenCertificateUrlAction,
        // which starts the browser intent from this context.
        val context = LocalContext.current

        Column(
            modifier = Modifier.fillMaxSize()
        ) {
            // Also used as the highlighted part of the clickable text below
            val linkText = stringResource(R.string.faqs_main_button)

            // Sits in the outer column, so it is not inset by the 32 margin padding applied to the
            // content column below.
            BackButton(
                onBackPressed = NavigateToHelpAction(navigatorManager)
            )

            // Only start and end are padded; vertical spacing comes from the Spacers between
            // items, which use the 24 margin except the last.
            Column(
                modifier = Modifier.fillMaxSize().padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    end = dimensionResource(R.dimen.fnmt_margin_32)
                )
            ) {
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                Text(
                    text = stringResource(R.string.faqs_main_title),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = titleTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                // buildHighlightedText combines body1 with its two bold fragment strings into one
                // styled text, instead of plain stringResource output.
                Text(
                    text = buildHighlightedText(
                        stringResource(R.string.faqs_main_body1),
                        stringResource(R.string.faqs_main_body1_bold1),
                        stringResource(R.string.faqs_main_body1_bold2)
                    ),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                Text(
                    text = stringResource(R.string.faqs_main_body2),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                // annotateLink gets linkText both as the full text and as the linked part, so the
                // entire line is the link; ClickableText passes the tapped character offset to
                // OpenCertificateUrlAction.
                ClickableText(
                    text = annotateLink(
                        linkText, linkText, colorResource(R.color.fnmt_primary)
                    ),
                    style = bodyTextStyle(context),
                    onClick = OpenCertificateUrlAction(context, errorViewModel)
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                Text(
                    text = stringResource(R.string.faqs_main_body3),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                Text(
                    text = stringResource(R.string.faqs_main_body4),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))

                Text(
                    text = stringResource(R.string.faqs_main_body5),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = bodyTextStyle(context),
                )

                // The trailing gap uses the 32 margin rather than 24, leaving extra room below the
                // last paragraph.
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

            }
        }
    }
}
