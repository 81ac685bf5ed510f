/*
 * Tests DatabaseKeyProvider.loadDatabaseKey against AndroidKeyStoreStandIn and the app's shared
 * preferences file. A key is made once and returned unchanged by later loads. Old preference
 * entries are resolved and then removed.
 */
package app.database.crypto

import android.app.Application
import android.content.Context
import android.util.Base64
import androidx.test.core.app.ApplicationProvider
import g.AppContext
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class DatabaseKeyProviderTest {
    private val context = ApplicationProvider.getApplicationContext<Context>()
    /**
     * The same preferences file that AppContext hands to the provider.
     */
    private val prefs = context.getSharedPreferences("FNMT_SHARED_PREFERENCES", Context.MODE_PRIVATE)

    @Before
    fun installKeyStore() = AndroidKeyStoreStandIn.install()

    /**
     * A new provider each call, so matching results show the key comes from storage, not from an
     * instance.
     */
    private fun loadKey() = DatabaseKeyProvider(context, AppContext(prefs)).loadDatabaseKey()

    @Test
    fun keyIsMadeOnceAndReadBack() {
        val key = loadKey()
        assertEquals(64, key.size)
        assertArrayEquals(key, loadKey())
    }

    @Test
    fun unreadableOldKeyIsDroppedAndPlainOldKeyTakenOver() {
        // An encrypted entry that cannot be read, next to a plain Base64 key of the two bytes 0x0a
        // and 0xff.
        prefs.edit()
            .putString("encryptedDatabaseKey", "not a stored key")
            .putString("unencryptedDatabaseKey", Base64.encodeToString(byteArrayOf(0x0a, -1), Base64.DEFAULT))
            .commit()
        // The plain key's bytes return as uppercase hex text: 0x0A gives "0A" and 0xFF gives "FF",
        // so 2 bytes become 4 characters. The unreadable encrypted entry does not stop the load.
        assertEquals("0AFF", String(loadKey()))
        // Both old entries are gone after the load.
        assertFalse(prefs.contains("encryptedDatabaseKey") || prefs.contains("unencryptedDatabaseKey"))
    }
}
