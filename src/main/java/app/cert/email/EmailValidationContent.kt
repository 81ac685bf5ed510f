/*
 * Lays out the email check step: a close footer at the top, an optional header with the app icon
 * and flow steps, then a title, a subtitle that includes the given email, and an illustration. The
 * onAccept lambda reaches the footer's close action through an AcceptCallback wrapper. uiState is
 * shared by the footer and the FlowSteps indicator. The only state kept here is the remembered
 * callback.
 */
package app.cert.email

import android.content.res.Configuration

import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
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

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.common.FlowSteps
import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import app.ui.text.buildHighlightedText
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle
import ui.footer.showResponsiveCloseFooter

/** Composable para la validación de correo electrónico. */ @Composable fun EmailValidationContent (onAccept: () -> Unit, uiState: NavigationRouter, email: String) {

    Column (modifier = Modifier.fillMaxSize(), horizontalAlignment = Alignment.Start, verticalArrangement = Arrangement.Top) {

        // remember, keyed on onAccept, reuses the same AcceptCallback across recompositions and
        // builds a new one only when a different onAccept arrives. This gives the footer a stable
        // onCloseClick.
        showResponsiveCloseFooter (
            navigatorManager = uiState,

            onCloseClick = remember (onAccept) { AcceptCallback (onAccept) }
        )
        // This inner column carries the 32-margin sides. The footer above sits outside it, so the
        // footer is not indented.
        Column (
            modifier = Modifier.fillMaxSize().padding(horizontal = dimensionResource (R.dimen.fnmt_margin_32), vertical = 0.dp),

            horizontalAlignment = Alignment.CenterHorizontally,
            verticalArrangement = Arrangement.Top
        ) {

            // The app header with the icon is only shown in portrait orientation
            if (LocalConfiguration.current.orientation == Configuration.ORIENTATION_PORTRAIT) {
                // The header renders only in portrait, so in landscape the title moves up to just
                // below the footer.
                Spacer (Modifier.height (dimensionResource(R.dimen.fnmt_margin_16)))
                Row (horizontalArrangement = Arrangement.Start,
                    verticalAlignment = Alignment.CenterVertically) {
                    Image (
                        painter = painterResource (id = R.drawable.ic_fnmt_icon_black),
                        contentDescription = null,
                        modifier = Modifier
                            .size(dimensionResource (R.dimen.app_header_icon_size))
                    )
                    Spacer (Modifier.width (dimensionResource(R.dimen.fnmt_margin_16)))
                    Row (horizontalArrangement = Arrangement.Start,
                        verticalAlignment = Alignment.CenterVertically) {
                        // FlowSteps receives both the router and EmailCheckScreen.INSTANCE as the
                        // screen this content belongs to.
                        FlowSteps (uiState, AppScreen.OnboardingFlow.EmailCheckScreen.INSTANCE)
                        // The weighted spacer takes the rest of the row width after FlowSteps,
                        // which keeps the steps left-aligned.
                        Spacer (Modifier.weight (1f))
                    }
                }
            }
            Spacer (modifier = Modifier.height (dimensionResource (R.dimen.fnmt_margin_16)))
            Text(
                stringResource (R.string.cert_req_email_validation_title),
                modifier = Modifier.fillMaxWidth(),
                style = titleTextStyle (LocalContext.current),
                color = colorResource (R.color.fnmt_dark),
                textAlign = TextAlign.Start
            )
            Spacer (modifier = Modifier.height (dimensionResource (R.dimen.fnmt_margin_18)))
            // The subtitle string is formatted with the email argument. It is then passed,
            // together with the separate bold string and null, to buildHighlightedText, and the
            // styled result becomes the Text content.
            Text (modifier = Modifier.fillMaxWidth(),
                text = buildHighlightedText (
                    stringResource (R.string.cert_req_email_validation_subtitle, email),
                    stringResource (R.string.cert_req_email_validation_subtitle_bold),
                    null
                ),
                style = bodyTextStyle (LocalContext.current),
                color = colorResource (R.color.fnmt_dark),
                textAlign = TextAlign.Start
            )
            Spacer (modifier = Modifier.height (dimensionResource (R.dimen.fnmt_margin_18)))
            Column (modifier = Modifier.fillMaxWidth(), horizontalAlignment = Alignment.CenterHorizontally, verticalArrangement = Arrangement.Center) {
                val iconResId = R.drawable.ic_email_check
                val painter = painterResource (id = iconResId)
                // Intrinsic width divided by height. For example, 300 by 200 gives 1.5, so at 240
                // dp wide the image is 160 dp tall and keeps its proportions.
                val aspectRatio = (painter.intrinsicSize.width / painter.intrinsicSize.height)
                Image (
                    painter = painter,
                    contentDescription = null,
                    modifier = Modifier
                        .sizeIn (maxWidth = dimensionResource (R.dimen.default_max_width))
                        .fillMaxWidth()
                        .aspectRatio (aspectRatio)
                        .align (Alignment.CenterHorizontally)
                )
            }
            Spacer (modifier = Modifier.height (dimensionResource (R.dimen.fnmt_margin_32)))
            // This column fills the screen without scrolling, so the weighted spacer absorbs the
            // leftover height and keeps the content packed at the top.
            Spacer (Modifier.weight (1f))
        }
    }
}
