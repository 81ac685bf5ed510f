/*
 * Supplies the database key as a CharArray of hex digits, kept in encrypted shared preferences
 * under one entry. loadDatabaseKey reads that entry first. Only when it is absent does it run a
 * one-time migration through getOldKey. That migration tries an AES-encrypted legacy key stored as
 * JSON, then a plain Base64 legacy key, and finally generates 32 random bytes. The result is saved
 * back, so later calls return the same bytes. Each legacy entry is removed as soon as it is read.
 * Every failure is reported to Crashlytics with context keys and then treated as a missing key, so
 * the next fallback runs.
 */
package app.database.crypto

import android.content.Context
import android.content.SharedPreferences
import android.util.Base64
import androidx.security.crypto.EncryptedSharedPreferences
import androidx.security.crypto.MasterKey
import app.codec.decodeKey
import app.codec.encodeKey
import app.compose.util.toHexChars
import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase
import com.google.gson.Gson
import es.allalia.ceres.certificadoDigitalFNMT.data.local.utils.DatabaseEncryptionManager
import es.allalia.ceres.certificadoDigitalFNMT.data.local.utils.DatabaseEncryptionManager.StorableKey
import es.allalia.ceres.certificadoDigitalFNMT.data.local.utils.DatabaseEncryptionManager.StorableKeyUnchanged
import g.AppContext
import java.security.Key
import java.security.SecureRandom
import javax.crypto.Cipher
import javax.crypto.spec.IvParameterSpec

class DatabaseKeyProvider(
    context: Context,
    private val storage: AppContext
) {
    private val crashLogger = Firebase.crashlytics

    /**
     * Entry names are encrypted with AES256-SIV and values with AES256-GCM, both under an
     * AES256-GCM master key.
     */
    val securePrefs = EncryptedSharedPreferences.create(
        context,
        ENCRYPTED_PREFS_FILE,
        MasterKey.Builder(context).also { it.setKeyScheme(MasterKey.KeyScheme.AES256_GCM) }.build(),
        EncryptedSharedPreferences.PrefKeyEncryptionScheme.AES256_SIV,
        EncryptedSharedPreferences.PrefValueEncryptionScheme.AES256_GCM
    )

    /**
     * On a miss, the migrated or freshly generated key is stored before it is returned, so every
     * later call decodes the same bytes.
     */
    fun loadDatabaseKey(): CharArray {
        val bytesKey = securePrefs.getString(NEW_KEY_PREFS_KEY, null)
            ?.let { decodeKey(it) }
            ?: run {
                DatabaseEncryptionManager(storage)
                    .getOldKey()
                    .also { securePrefs.saveNewKey(it) }
            }

        return bytesKey.toHexChars()
    }

    private fun DatabaseEncryptionManager.getOldKey(): ByteArray {
        val prefs = preferences.prefs

        val serialized = prefs.getString(KEY_ENCRYPTION_KEY, null)
        // A missing or blank entry gives null and skips decryption, and so does JSON that neither
        // format can parse.
        val storedKey = serialized?.takeUnless { it.isBlank() }?.let { getStoredKey(it) }
        val storedKeyBytes = storedKey?.let { getKey(it) }
        // The entry is removed whether or not decryption worked. A broken legacy key is therefore
        // never retried, and later runs go straight to the next fallback.
        prefs.edit().remove(KEY_ENCRYPTION_KEY).apply()
        storedKeyBytes?.also { return it }

        getKeyFromUnencrypted(prefs)
            ?.also {
                return it
            }

        // getInstanceStrong throws when the platform has no strong algorithm configured. In that
        // case the catch logs the failure and still returns 32 bytes from a default SecureRandom.
        return try {
            ByteArray(32)
                .also { SecureRandom.getInstanceStrong().nextBytes(it) }
        } catch (e: Throwable) {
            val params = listOf("METHOD" to "On generate random key catch.")
            crashLogger.log("param: $params")
            params.forEach { (name, value) -> crashLogger.setCustomKey(name, value) }
            crashLogger.recordException(EncryptionException(e))
            ByteArray(32).also { SecureRandom().nextBytes(it) }
        }
    }

    /**
     * Tries the StorableKey layout first and then StorableKeyUnchanged, copying the latter's iv,
     * key and salt across. It returns null only when both parses fail or yield nothing.
     */
    private fun DatabaseEncryptionManager.getStoredKey(serialized: String): StorableKey? {
        val key = try {
            Gson().fromJson(serialized, StorableKey::class.java)
        } catch (throwable: Throwable) {
            logFailure(throwable, listOf(
                "METHOD" to "On get stored key",
                "TRY/CATCH" to "Parsing minified",
                "SERIALIZED" to serialized
            ))
            null
        }

        if (key != null) return key

        // Fall back to the format that uses the original field names
        return try {
            val unchanged = Gson().fromJson(serialized, StorableKeyUnchanged::class.java)
            StorableKey(unchanged.iv, unchanged.key, unchanged.salt)
        } catch (throwable: Throwable) {
            logFailure(throwable, listOf(
                "METHOD" to "On get stored key",
                "TRY/CATCH" to "Parsing unchanged",
                "SERIALIZED" to serialized
            ))
            null
        }
    }

    /**
     * Base64-decodes the three fields and derives an AES key from the salt with deriveKey. It then
     * decrypts the key bytes with AES/CBC/PKCS7Padding using the stored IV. A null derived key, or
     * any exception, gives null.
     */
    private fun DatabaseEncryptionManager.getKey(key: StorableKey): ByteArray? {
        // These are declared outside the try so the catch can report which of them had been
        // decoded before the failure.
        var keyBytes: ByteArray? = null
        var iv: ByteArray? = null
        var salt: ByteArray? = null
        var derivedSecretKey: Key? = null

        return try {
            keyBytes = Base64.decode(key.key, Base64.DEFAULT)
            iv = Base64.decode(key.iv, Base64.DEFAULT)
            salt = Base64.decode(key.salt, Base64.DEFAULT)

            derivedSecretKey = deriveKey(salt) ?: return null
            val cipher = Cipher.getInstance("AES/CBC/PKCS7Padding")
            cipher.init(Cipher.DECRYPT_MODE, derivedSecretKey, IvParameterSpec(iv))
            cipher.doFinal(keyBytes)
        } catch (throwable: Throwable) {
            logFailure(throwable, listOf(
                "METHOD" to "On get stored key",
                "STORED KEY" to Gson().toJson(key),
                "KEY" to (keyBytes?.joinToString() ?: "NULL"),
                "SALT" to (salt?.joinToString() ?: "NULL"),
                "IV" to (iv?.joinToString() ?: "NULL"),
                "SECRET" to (if (derivedSecretKey?.encoded != null) "REDACTED" else "NULL")
            ))
            null
        }
    }

    /**
     * Reads a plain Base64 key under "unencryptedDatabaseKey". The trailing also runs after the
     * result or the catch, so the entry is removed even when decoding fails.
     */
    private fun DatabaseEncryptionManager.getKeyFromUnencrypted(preferences: SharedPreferences): ByteArray? {
        var serialized: String? = null
        return try {
            serialized = preferences.getString("unencryptedDatabaseKey", null)
            serialized?.let { Base64.decode(it, Base64.DEFAULT) }
        } catch (throwable: Throwable) {
            logFailure(throwable, listOf(
                "METHOD" to "On get unencrypted key",
                "RAW BYTES" to (if (serialized == null) "NULL" else "REDACTED")
            ))
            null
        }
            .also {
                preferences.edit().remove("unencryptedDatabaseKey").apply()
            }
    }

    /**
     * apply commits asynchronously, but the value is visible to reads on the same preferences at
     * once.
     */
    private fun SharedPreferences.saveNewKey(key: ByteArray) {
        edit()
            .putString(NEW_KEY_PREFS_KEY, encodeKey(key))
            .apply()
    }

    /**
     * Entry names in the encrypted preferences file, plus the legacy entry name read from
     * DatabaseEncryptionManager's preferences.
     */
    companion object {
        private const val NEW_KEY_PREFS_KEY = "newDatabaseKey"
        private const val KEY_ENCRYPTION_KEY = "encryptedDatabaseKey"
        private const val ENCRYPTED_PREFS_FILE = "encrypted_preferences"
    }
}
