/*
 * Checks that values written through one AppContext reach a new one over the same preferences
 * file, and how OnboardingType reads stored names.
 */
package g

import android.app.Application
import android.content.Context
import androidx.test.core.app.ApplicationProvider
import onboarding.OnboardingType
import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AppContextTest {

    /**
     * Each call wraps the same named preferences file, so a new wrapper sees earlier writes.
     */
    private fun appContext(): AppContext {
        val context = ApplicationProvider.getApplicationContext<Application>()
        return AppContext(context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE))
    }

    @Test
    fun preferencesSurviveANewWrapperAndKeepTheOnboardingType() {
        // apply() updates the in-memory preferences at once, so the reads below see the values
        // without waiting for the disk write.
        appContext().preferences.edit().putString("videocallDniKey", "12345678Z")
            .putString("onboardingType", OnboardingType.REPRESENTATIVE.name).apply()

        val again = appContext()
        assertEquals("12345678Z", again.sharedPreferences.getString("videocallDniKey", null))
        // The stored value is the enum's name, and parse maps it back to REPRESENTATIVE.
        assertEquals(OnboardingType.REPRESENTATIVE, OnboardingType.parse(again.prefs.getString("onboardingType", null)))
        // A missing or unknown stored type reads as CITIZEN; the strict form refuses it.
        assertEquals(OnboardingType.CITIZEN, OnboardingType.parse(again.prefs.getString("missing", null)))
        assertThrows(IllegalArgumentException::class.java) { OnboardingType.fromName("citizen") }
    }
}
