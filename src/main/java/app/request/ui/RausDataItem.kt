/*
 * Adds the title and subtitle block of the form list. A bold title comes first, then a regular
 * subtitle with highlighted parts. Fixed gaps of 16, 32 and 32 margins sit before, between and
 * after the texts. Both texts use the dark colour and start alignment. The Context parameter is
 * needed only because the theme's text style helpers take it.
 */
package app.request.ui

import app.ui.text.buildHighlightedText
import android.content.Context
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.theme.titleTextStyle as getBoldText
import app.ui.theme.bodyTextStyle as getRegularText

fun LazyListScope.RausDataItem(
    context: Context
) {
    item {
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
        Text(
            text = stringResource(id = R.string.cert_req_raus_data_title),
            modifier = Modifier.fillMaxWidth(),
            color = colorResource(id = R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = getBoldText(context)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
        Text(
            // Subtitle with the two highlighted parts in bold
            text = buildHighlightedText(
                stringResource(id = R.string.cert_req_raus_data_subtitle),
                stringResource(id = R.string.cert_req_raus_nif_subtitle_bold1),
                stringResource(id = R.string.cert_req_raus_nif_subtitle_bold2),
            ),
            color = colorResource(id = R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            style = getRegularText(context)
        )
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))
    }
}
