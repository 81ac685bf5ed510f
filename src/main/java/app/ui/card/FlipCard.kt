/*
 * Draws a clickable card that flips around its vertical axis between two composable faces whenever
 * showFront changes. One animated angle drives both the card's graphics layer and the choice of
 * which face is composed. The measured width is reported back as a scale factor against the 600dp
 * design width. The caller owns the flip state: a click only invokes onClick, which must toggle
 * showFront for the card to turn.
 */
package app.ui.card

import android.content.res.Configuration
import androidx.compose.animation.core.FastOutSlowInEasing
import androidx.compose.animation.core.animateFloatAsState
import androidx.compose.animation.core.tween
import androidx.compose.foundation.background
import androidx.compose.foundation.border
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxHeight
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.runtime.Composable
import androidx.compose.runtime.getValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.draw.clip
import androidx.compose.ui.graphics.Brush
import androidx.compose.ui.graphics.graphicsLayer
import androidx.compose.ui.layout.onSizeChanged
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.unit.dp
import es.allalia.ceres.certificadoDigitalFNMT.R

@Composable
fun flipCard(
    frontContent: @Composable () -> Unit,
    backContent: @Composable () -> Unit,
    cardScaleReference: (Float) -> Unit,
    showFront: Boolean,
    onClick: () -> Unit
) {

    // The context supplies the pixel density that turns the measured width into a scale.
    val context = LocalContext.current
    // Animates between 0 and 180 degrees over 600 ms. If showFront changes mid-flip, the animation
    // continues from the current angle.
    val rotation by animateFloatAsState(
        targetValue = if (showFront) 0f else 180f,
        animationSpec = tween(
            durationMillis = 600,
            easing = FastOutSlowInEasing
        ),
        label = ""
    )
    val orientation = LocalConfiguration.current.orientation
    if (orientation == Configuration.ORIENTATION_PORTRAIT) Modifier.fillMaxWidth()
    else Modifier.fillMaxHeight()
    // The same shape is used for both the clip and the border, so their corners match.
    val cornerRadius = RoundedCornerShape(dimensionResource(R.dimen.dnie_view_corner_radius))
    // The height follows from the 1.5789 ratio, so a 600dp width gives about 380dp. The width
    // shrinks if the parent is narrower, and the reported scale shrinks with it. For example, 900
    // px wide at density 3.0 gives 900 / 1800 = 0.5.
    Row(
        modifier = Modifier.width(600.dp)
            .aspectRatio(1.5789f)
            .graphicsLayer {
                rotationY = rotation
                // Camera distance is scaled by density so the perspective depth looks the same on
                // every screen.
                cameraDistance = 12f * density
            }
            .clickable {
                onClick()
            }
            .clip(cornerRadius)
            .background(
                Brush.linearGradient(
                    listOf(
                        colorResource(R.color.fnmt_app_bg_start),
                        colorResource(R.color.fnmt_app_bg_end)
                    )
                )
            )
            .border(1.dp, colorResource(R.color.fnmt_gray), cornerRadius)
            .onSizeChanged { size ->
                // Scale of the card relative to its 600dp design width
                cardScaleReference(size.width / (600 * context.resources.displayMetrics.density))
            }
    ) {
        // Past 90 degrees the other face is shown, turned by 180 degrees so it is not mirrored
        if (rotation <= 90f) Box(Modifier.fillMaxSize()) {
            // With showFront true the angle is 0, so this backContent slot is the face that
            // appears unflipped.
            backContent()
        } else Box(Modifier.fillMaxSize().graphicsLayer(BackRotation)) {
            // frontContent is composed only while the angle is above 90, so it replaces
            // backContent midway through the turn.
            frontContent()
        }
    }
}
