/*
 * Shows the app icon and title, choosing a stacked layout in portrait and a side-by-side row in
 * any other orientation. The orientation is read from the current configuration. Both branches use
 * the same title string, colour and text style, and differ in icon size, spacing and line breaks.
 * Because LocalConfiguration is read during composition, a configuration change that recomposes
 * this function switches branches.
 */
package app.home.ui

import android.content.res.Configuration.ORIENTATION_PORTRAIT
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.theme.homeTitleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun HomeTitle() {
    // The context is only used to build homeTitleTextStyle.
    val context = LocalContext.current
    val configuration = LocalConfiguration.current

    val title = stringResource(id = R.string.home_main_app_title)

    // Landscape and any orientation value other than portrait take the Row branch.
    if (configuration.orientation == ORIENTATION_PORTRAIT) {
        // In portrait every word of the title goes on its own line
        val portraitTitle = title.replace(" ", "\n")
        // In portrait the icon, spacer and text are emitted without a container, so how they stack
        // and centre depends on the caller's layout. A null contentDescription leaves the icon
        // undescribed for accessibility services.
        Image(
            painter = painterResource(R.drawable.ic_fnmt_icon_black),
            contentDescription = null,
            modifier = Modifier.size(dimensionResource(R.dimen.home_icon_size))
        )
        Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
        Text(
            text = portraitTitle,
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Center,
            style = homeTitleTextStyle(context)
        )
    } else {
        // The row fills the available width, with margin-resource padding on both sides and below,
        // and centres the icon and text vertically.
        Row(
            modifier = Modifier
                .fillMaxWidth()
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_32),
                    end = dimensionResource(R.dimen.fnmt_margin_32),
                    bottom = dimensionResource(R.dimen.fnmt_margin_16)
                ),
            verticalAlignment = Alignment.CenterVertically
        ) {
            Image(
                painter = painterResource(R.drawable.ic_fnmt_icon_black),
                contentDescription = null,
                modifier = Modifier.size(dimensionResource(R.dimen.home_icon_size_landscape))
            )
            Spacer(modifier = Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
            // Here the title keeps its spaces, so it breaks only if the row runs out of width;
            // TextAlign.Center acts on lines within the text's own width.
            Text(
                text = title,
                color = colorResource(R.color.fnmt_dark),
                textAlign = TextAlign.Center,
                style = homeTitleTextStyle(context)
            )
        }
    }
}
