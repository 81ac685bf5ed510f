/*
 * Renders one onboarding page: a title, a subtitle with given phrases passed for highlighting, and
 * the page image, all in a scrollable column handed to showDialog. The image starts hidden. A
 * LaunchedEffect keyed on the pager's current page makes it visible, and it then fades and slides
 * in, with the slide offset taken from WidthScaleLambda reading imageWidth. OnboardingImageContent
 * draws the image using the ratio computed here from the painter's intrinsic size.
 */
package app.onboarding2

import app.ui.text.highlightAll
import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.ExperimentalAnimationApi
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.animation.slideInHorizontally
import androidx.compose.foundation.ExperimentalFoundationApi
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.height
import com.google.accompanist.pager.PagerState
import androidx.compose.foundation.rememberScrollState
import androidx.compose.foundation.verticalScroll
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import app.ui.error.showDialog
import app.ui.theme.bodyStyle
import app.ui.theme.titleStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.OnboardingPageModel

@OptIn(ExperimentalAnimationApi::class, ExperimentalFoundationApi::class)
@Composable
fun OnboardingPage(page: OnboardingPageModel, state: PagerState) {

    val imageUI = painterResource(page.drawableRes)

    // For example, a 600×400 drawable gives 1.5, which OnboardingImageContent uses to derive the
    // image height from its width.
    val imageAspectRatio = imageUI.intrinsicSize.width / imageUI.intrinsicSize.height

    // It starts false so that the enter animation has a hidden state to animate from once the
    // effect below sets it to true. Remember keeps the value across recompositions.
    var imageVisible by remember { mutableStateOf(false) }

    // Horizontal slide direction of the image (multiplies the full width)
    val imageWidth = remember { mutableStateOf(1) }

    var contentWidth by remember { mutableStateOf(0) }

    showDialog(
        content = {

            Column(
                modifier = Modifier
                    .fillMaxSize()
                    .verticalScroll(rememberScrollState())
            ) {

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                ) {

                    Text(
                        text = stringResource(page.titleRes),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = titleStyle(LocalContext.current)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // Each id in page.boldRes is resolved here during composition and passed with
                    // the subtitle to highlightAll. An empty boldRes passes an empty list.
                    Text(
                        text = highlightAll(
                            stringResource(page.subtitleRes),
                            page.boldRes.map { stringResource(it) }
                        ),
                        color = colorResource(R.color.fnmt_dark),
                        textAlign = TextAlign.Start,
                        style = bodyStyle(LocalContext.current)
                    )

                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                    // On entry the image fades in over 200 ms while sliding from imageWidth.value
                    // times its full width to zero. With 1 it starts one full width to the right.
                    // The exit is only a 100 ms fade. The remember is keyed on the state object,
                    // so the lambda is created once and reads the current value each time it runs.
                    AnimatedVisibility(
                        visible = imageVisible,
                        enter = fadeIn(tween(200)) + slideInHorizontally(
                            tween(200),
                            remember(imageWidth) { WidthScaleLambda(imageWidth) }
                        ),
                        exit = fadeOut(tween(100))
                    ) {
                        // A new OnboardingImageContent is built on each recomposition, and with()
                        // supplies it as receiver alongside the AnimatedVisibilityScope that
                        // Content() needs.
                        with(OnboardingImageContent(imageAspectRatio, imageUI)) { Content() }
                    }

                    // The effect re-runs whenever the pager's page changes. The when has only an
                    // else branch, so every page sets imageVisible to true, and nothing here sets
                    // it back to false.
                    LaunchedEffect(
                        key1 = state.currentPage,
                        block = {
                            when (state.currentPage) {

                                else -> imageVisible = true
                            }
                        }
                    )
                }
            }
        }
    )
}
