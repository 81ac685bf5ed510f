/*
 * Draws a right-aligned, underlined skip link inside fixed side and top margins. When enabled is
 * false it shows empty text and ignores taps.
 */
package app.onboarding2

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextDecoration
import app.ui.theme.skipStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun SkipButton(modifier: Modifier = Modifier, enabled: Boolean, onSkip: () -> Unit) {

    val currentContext = LocalContext.current

    // The caller's modifier is chained after the fixed fill and padding, so anything it adds
    // applies inside the padded area.
    Column(
        modifier = Modifier
            .fillMaxWidth()
            .padding(
                start = dimensionResource(R.dimen.fnmt_margin_32),
                top = dimensionResource(R.dimen.fnmt_margin_24),
                end = dimensionResource(R.dimen.fnmt_margin_32)
            )
            .then(modifier),
        verticalArrangement = Arrangement.Center,
        horizontalAlignment = Alignment.End
    ) {

        // Showing an empty string instead of removing the Text keeps it in the layout, so only its
        // padding still takes space.
        val text = if (enabled) stringResource(R.string.cert_req_onboarding_skip_button) else ""

        Text(
            modifier = Modifier
                .clickable {
                    // The clickable modifier is attached whether or not the button is enabled, so
                    // this check is what stops onSkip from running while disabled.
                    if (enabled) onSkip()
                }
                .padding(dimensionResource(R.dimen.fnmt_skip_text_padding)),
            text = text,
            color = colorResource(R.color.fnmt_primary),
            style = skipStyle(currentContext).copy(textDecoration = TextDecoration.Underline)
        )
    }
}
