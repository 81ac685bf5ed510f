/*
 * Draws a modal error dialog from a DialogViewConfig: a half-transparent black backdrop fills the
 * screen, and a centred white rounded card stacks an action button, an optional title, body
 * paragraphs with bold parts, numbered steps, an image and up to two buttons. Title, steps, image
 * and each button appear only when their config fields are non-null. Each section carries its own
 * trailing spacer, so gaps show only for sections drawn. The dialog keeps no state of its own, and
 * the primary and secondary buttons call the callbacks stored in the config.
 */
package app.ui.dialog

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
import androidx.compose.foundation.layout.widthIn
import androidx.compose.foundation.layout.wrapContentHeight
import androidx.compose.foundation.shape.RoundedCornerShape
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
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2 as ButtonSize
import app.ui.button.ButtonStyle2 as ButtonStyle
import app.ui.button.ButtonSize as FnmtButtonSize
import app.ui.button.ButtonStyle as FnmtButtonStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import app.ui.text.highlightAll
import app.ui.theme.bodyTextStyle
import app.ui.theme.titleTextStyle

@Composable
fun ErrorDialog(config: DialogViewConfig) {
    // Dimmed full-screen backdrop
    Surface(Modifier.fillMaxSize(), color = Color.Black.copy(alpha = 0.5f)) {
        // Padding comes before fillMaxSize, so the card area keeps a 28 margin from the screen
        // sides, and the card is centred both ways in what remains.
        Column(
            Modifier
                .padding(
                    start = dimensionResource(R.dimen.fnmt_margin_28),
                    end = dimensionResource(R.dimen.fnmt_margin_28)
                )
                .fillMaxSize()
                .background(Color.Transparent),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // Modifier order matters here: clip precedes background so the white fill gets rounded
            // corners, widthIn precedes fillMaxWidth so the card fills the width but stops at
            // default_max_width, and padding comes last so the 24 inset sits inside the white
            // area.
            Column(
                Modifier
                    .clip(RoundedCornerShape(dimensionResource(R.dimen.error_view_border_radius)))
                    .wrapContentHeight()
                    .background(Color.White)
                    .widthIn(max = dimensionResource(R.dimen.default_max_width))
                    .fillMaxWidth()
                    .padding(dimensionResource(R.dimen.fnmt_margin_24)),
                verticalArrangement = Arrangement.Center,
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                // Close button pushed to the end of the row
                Row {
                    // The weighted spacer takes all free width in the row, which pushes the action
                    // button to the end.
                    Spacer(Modifier.weight(1f))
                    ActionButton(
                        PrimaryButtonAction(config),
                        ButtonStyle.SECONDARY,
                        ButtonAction.CLOSE,
                        ButtonSize.SMALL
                    )
                }
                Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // Title
                config.title?.let {
                    // Drawn only when a title is set; a null resolve() result shows as empty text,
                    // and the spacer sits inside the let so no gap is left when there is no title.
                    Text(
                        it.resolve() ?: "",
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Center,
                        style = titleTextStyle(LocalContext.current)
                    )
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                }
                // Body
                config.body.forEach { styled ->
                    Text(
                        highlightAll(
                            styled.text.resolve() ?: "",
                            styled.boldParts.mapNotNull { it.resolve() }
                        ),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Center,
                        style = bodyTextStyle(LocalContext.current)
                    )
                    // Every body paragraph gets a trailing gap; boldParts that resolve to null are
                    // dropped by mapNotNull before being passed to highlightAll.
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                }
                // Steps
                config.optionsNumbers?.let {
                    // Steps are numbered from one: with three options the labels read 1, 2 and 3,
                    // each preceded by an 18 gap, and one more gap follows the last, four gaps in
                    // all.
                    it.forEachIndexed { index, option ->
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                        StepLabel(step = index + 1, text = stringResource(option))
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_18)))
                }
                // Optional image, kept at its intrinsic aspect ratio
                config.imageResource?.let {
                    val painter = painterResource(it)
                    // Width over height of the drawable's intrinsic size, so a 400 by 200 image
                    // gives 2, and aspectRatio then makes its height half of its laid-out width.
                    val ratio = painter.intrinsicSize.width / painter.intrinsicSize.height
                    Column(
                        Modifier
                            .fillMaxWidth()
                            .padding(
                                start = dimensionResource(R.dimen.fnmt_margin_32),
                                end = dimensionResource(R.dimen.fnmt_margin_32)
                            ),
                        verticalArrangement = Arrangement.Center,
                        horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // The image width is capped at default_max_width inside the 32-inset
                        // column; with a null content description, accessibility services treat it
                        // as decorative.
                        Image(
                            painter = painter,
                            contentDescription = null,
                            modifier = Modifier
                                .widthIn(max = dimensionResource(R.dimen.default_max_width))
                                .aspectRatio(ratio)
                                .align(Alignment.CenterHorizontally)
                        )
                    }
                    Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                }
                // Primary button
                var primaryShown = false
                // primaryShown is a plain local set during composition, and it works because this
                // block is composed before the secondary one in the same pass. Each button is
                // drawn only when both its text and its callback are non-null.
                config.primaryButtonText?.let { textRes ->
                    config.primaryButtonCallback?.let { cb ->
                        FnmtButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { cb() },
                            style = FnmtButtonStyle.PRIMARY,
                            size = FnmtButtonSize.SMALL,
                            text = stringResource(textRes)
                        )
                        primaryShown = true
                    }
                }

                // Secondary button
                config.secondaryButtonText?.let { textRes ->
                    config.secondaryButtonCallback?.let { cb ->
                        if (primaryShown) {
                            // The 8 gap separates the two buttons only when both are shown, so a
                            // lone secondary button gets no leading space.
                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_8)))
                        }
                        FnmtButton(
                            modifier = Modifier.fillMaxWidth(),
                            onClick = { cb() },
                            style = FnmtButtonStyle.SECONDARY,
                            size = FnmtButtonSize.SMALL,
                            text = stringResource(textRes)
                        )
                    }
                }
            }
        }
    }
}
