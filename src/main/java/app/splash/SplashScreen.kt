/*
 * Shows the splash as a dialog whose centered title fades in and out, after recording a screen
 * view for the given origin. A remembered visibility flag starts false and is handed to
 * splashEffect inside a LaunchedEffect, while AnimatedVisibility follows the flag's current value.
 */
package app.splash

import androidx.compose.animation.AnimatedVisibility
import androidx.compose.animation.core.tween
import androidx.compose.animation.fadeIn
import androidx.compose.animation.fadeOut
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import app.analytics.trackScreen
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin

@Composable
fun showSplash(
    origin: NavigationOrigin
) {
    trackScreen(origin, "SplashView")
    // Starting false keeps the title hidden on the first frame, so it fades in only once the flag
    // becomes true.
    val showContent = remember { mutableStateOf(value = false) }

    showDialog(
        content = {
            Box(modifier = Modifier.fillMaxSize()) {
                Column(
                    modifier = Modifier.align(Alignment.Center),
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {
                    AnimatedVisibility(
                        visible = showContent.value,
                        enter = fadeIn(animationSpec = tween(durationMillis = 1500)),
                        exit = fadeOut(animationSpec = tween(durationMillis = 1500)),
                        content = splashContent
                    )
                }
                // Keying on the flag's value cancels and relaunches the effect each time it
                // changes.
                LaunchedEffect(key1 = showContent.value) {
                    splashEffect(showContent = showContent)
                }
            }
        }
    )
}
