/*
 * Checks which language context.wrap() gives its configuration, before and after a LOCALE is
 * stored.
 */
package locale

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class LocaleWrapTest {
    @Test
    fun wrapsWithTheStoredLanguageOrSpanish() {
        val context = ApplicationProvider.getApplicationContext<Context>()
        // With no LOCALE stored, the wrapped configuration's first locale is Spanish.
        assertEquals("es", context.wrap().resources.configuration.locales[0].language)
        // commit() writes synchronously, so the next wrap reads "eu".
        context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE).edit()
            .putString("LOCALE", "eu").commit()
        assertEquals("eu", context.wrap().resources.configuration.locales[0].language)
    }
}
