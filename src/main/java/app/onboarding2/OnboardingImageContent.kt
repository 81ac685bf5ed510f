/*
 * Holds an image painter with its width-to-height ratio and draws it centred in a full-size
 * column, as the body of an AnimatedVisibility block.
 */
package app.onboarding2

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.aspectRatio
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.sizeIn
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.painter.Painter
import androidx.compose.ui.res.dimensionResource
import es.allalia.ceres.certificadoDigitalFNMT.R

class OnboardingImageContent(
    private val aspectRatio: Float,
    private val painter: Painter
) {

    /**
     * Content is an extension on AnimatedVisibilityScope, so it is called inside an
     * AnimatedVisibility content lambda, as OnboardingPage does through with(); the scope itself
     * is not read.
     */
    @OptIn(ExperimentalAnimationApi::class)
    @Composable
    fun AnimatedVisibilityScope.Content() {
        Column(
            modifier = Modifier.fillMaxSize(),
            verticalArrangement = Arrangement.Center,
            horizontalAlignment = Alignment.CenterHorizontally
        ) {
            // The width is capped by the dimension resource, and the height follows from the
            // ratio: for example, ratio 1.5 at 300dp wide gives 200dp tall. A null description
            // leaves the image out of accessibility reading.
            Image(
                painter = painter,
                contentDescription = null,
                modifier = Modifier
                    .sizeIn(maxWidth = dimensionResource(R.dimen.onboarding_max_image_width))
                    .aspectRatio(aspectRatio)
                    .fillMaxWidth()
            )
        }
    }
}
