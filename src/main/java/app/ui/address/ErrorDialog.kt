/*
 * Draws a modal-style error card over a half-transparent black backdrop that fills the screen: a
 * close button, a title, a message and a fixed illustration, stacked and centred. The outer column
 * scrolls and centres the card, and the inner column is the white rounded card itself. The
 * function holds no state of its own, so the caller decides when it appears, and a tap on close
 * only reaches the caller through the callback.
 */
package app.ui.address

import androidx.compose.foundation.Image
import androidx.compose.foundation.background
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Surface
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.dialog.ActionButton
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

/**
 * Takes string resource ids for the title and message and a callback passed straight to the close
 * button as its click handler.
 */
@Composable
fun showError(titleId: Int, messageId: Int, dismissCallback: () -> Unit) {

    // The backdrop fills the whole area given to it, and 0.5 alpha keeps the screen beneath it
    // partly visible.
    Surface(modifier = Modifier
        .fillMaxSize(),
        color = Color.Black.copy(alpha = 0.5f)
    ) {
        val painter = painterResource(R.drawable.ic_dnie)
        // Float ratio of the drawable's own size; a 300×200 image gives 1.5, so a 150dp-wide image
        // is laid out 100dp tall. The aspectRatio modifier needs a positive value, so the drawable
        // must have a nonzero intrinsic height.
        val aspectRatio = painter.intrinsicSize.width / painter.intrinsicSize.height
        // Scrolling lets the card still be reached on short screens or with large fonts. Centring
        // only takes effect when the content is shorter than the viewport.
        Column(modifier = Modifier
            .padding(start = dimensionResource(R.dimen.fnmt_margin_28), end = dimensionResource(R.dimen.fnmt_margin_28))
            .fillMaxSize()
            .background(Color.Transparent)
            .verticalScroll(rememberScrollState()),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here. The clip comes before the background so the white is
            // cut to rounded corners. sizeIn comes before fillMaxWidth so the card fills the width
            // only up to the max. The padding comes last so it lies inside the white area.
            Column(modifier = Modifier
                .clip(RoundedCornerShape(dimensionResource(R.dimen.error_view_border_radius)))
                .wrapContentHeight()
                .background(Color.White)
                .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                .fillMaxWidth()
                .padding(dimensionResource(R.dimen.fnmt_margin_24)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // The weighted spacer takes all free width, pushing the close button to the end of
                // the row.
                Row {
                    Spacer(modifier = Modifier.weight(1f))
                    ActionButton(
                        onClick = dismissCallback,
                        style = ButtonStyle2.SECONDARY,
                        action = ButtonAction.CLOSE,
                        size = ButtonSize2.SMALL
                    )
                }

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // Title and message are looked up by id on each composition, so the ids must name
                // existing string resources.
                Text(text = stringResource(titleId),
                    style = titleTextStyle(LocalContext.current),
                    color = colorResource(R.color.fnmt_dark),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center)

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                Text(text = stringResource(messageId),
                    style = bodyTextStyle(LocalContext.current),
                    color = colorResource(R.color.fnmt_dark),
                    modifier = Modifier.fillMaxWidth(),
                    textAlign = TextAlign.Center)

                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                // The extra side padding makes the image narrower than the text above it.
                Column(modifier = Modifier
                    .fillMaxWidth()
                    .padding(start = dimensionResource(R.dimen.fnmt_margin_32), end = dimensionResource(R.dimen.fnmt_margin_32)),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    // Keeps the image's own proportions while capping its width
                    Image(painter = painter,
                          contentDescription = null,
                          modifier = Modifier
                              .sizeIn(maxWidth = dimensionResource(R.dimen.default_max_width))
                              .aspectRatio(aspectRatio)
                              .align(Alignment.CenterHorizontally))
                }
                // Bottom gap is twice the spacing used between the other items.
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
            }
        }
    }
}
