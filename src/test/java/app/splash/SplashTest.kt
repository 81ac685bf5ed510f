/*
 * Checks that the splash content held in ComposableHolder has no title on its first frame and
 * shows it once the test clock has moved 2,000 ms.
 */
package app.splash

import android.app.Application
import androidx.compose.ui.test.junit4.createComposeRule
import androidx.compose.ui.test.onNodeWithText
import app.injection.ComposableHolder
import org.junit.Rule
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

/**
 * The app's first screen: the splash MainActivity sets (ComposableHolder) fades the app's title in.
 */
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class SplashTest {
    @get:Rule
    val rule = createComposeRule()

    @Test
    fun splashShowsTheTitleAfterItsDelay() {
        // With auto-advance off, frames and delays run only when the clock is stepped by hand, so
        // the title cannot appear early.
        rule.mainClock.autoAdvance = false
        rule.setContent { ComposableHolder.cachedContent() }
        rule.onNodeWithText("Certificado\nDigital").assertDoesNotExist()
        rule.mainClock.advanceTimeBy(2_000)
        rule.onNodeWithText("Certificado\nDigital").assertExists()
    }
}
