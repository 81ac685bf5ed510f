package app.splash

import androidx.compose.runtime.MutableState
import kotlinx.coroutines.delay

/**
 * Lets the first splash frame stay empty for a moment, then turns the content on so it fades in.
 */
suspend fun splashEffect(showContent: MutableState<Boolean>) {
    delay(300)
    showContent.value = true
}
