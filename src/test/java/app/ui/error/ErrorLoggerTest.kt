/*
 * Checks that ErrorLogger copies each param pair into Crashlytics custom keys as strings, with a
 * later value replacing an earlier one for the same key.
 */
package app.ui.error

import android.app.Application
import com.google.firebase.crashlytics.FirebaseCrashlytics
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ErrorLoggerTest {

    @Test
    fun keepsParamsAsKeysAndRecordsDniReportsApart() {
        val crashlytics = FirebaseCrashlytics.getInstance()
        ErrorLogger().log(listOf("email" to "a@b.example", "step" to 2), "readDnieData", ErrorKind.DNI)
        ErrorLogger().log(listOf("step" to 3), "Keys Integrity -> TRUE", null)

        assertEquals("3", crashlytics.customKeys["step"])
        assertEquals("a@b.example", crashlytics.customKeys["email"])
        // The DNI kind records a DniException carrying the message, and a null kind records a
        // GenericException.
        val recorded = crashlytics.recorded.takeLast(2)
        assertTrue(recorded[0] is DniException && recorded[0].message == "readDnieData")
        assertTrue(recorded[1] is GenericException)
    }
}
