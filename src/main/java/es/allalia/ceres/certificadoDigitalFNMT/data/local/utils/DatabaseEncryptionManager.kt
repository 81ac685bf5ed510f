/*
 * Derives an AES key from PassphraseHolder.passphrase and a caller-supplied salt with PBKDF2, and
 * reports failures to Firebase Crashlytics. deriveKey tries three factories in turn: the
 * platform's default PBKDF2WithHmacSHA256, the same algorithm from a freshly installed
 * BouncyCastle provider, and then a generic PBE factory. It returns null when none of them exists
 * or when key generation throws. On an exception it passes the chosen algorithm label and the spec
 * state to logFailure. The two nested classes hold iv, key and salt strings for JSON storage under
 * different field names.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.utils

import androidx.annotation.Keep

import app.database.crypto.EncryptionException
import app.database.crypto.PassphraseHolder

import com.google.firebase.crashlytics.FirebaseCrashlytics
import com.google.gson.annotations.SerializedName

import g.AppContext

import java.io.IOException
import java.security.Key
import java.security.Security

import javax.crypto.SecretKeyFactory
import javax.crypto.spec.PBEKeySpec
import javax.crypto.spec.SecretKeySpec

import org.bouncycastle.jce.provider.BouncyCastleProvider

class DatabaseEncryptionManager(
    val preferences: AppContext ) {

    private val crashReporter: FirebaseCrashlytics = FirebaseCrashlytics.getInstance()

    @Keep
    data class StorableKeyUnchanged(
        val iv: String,
        val key: String,
        val salt: String
    )

    /**
     * Holds the same three values as StorableKeyUnchanged but uses the JSON names a, b and c, so
     * the two classes read different JSON layouts.
     */
    class StorableKey(
        @SerializedName("a") val iv: String,
        @SerializedName("b") val key: String,
        @SerializedName("c") val salt: String
    ) {

        // Compares all three strings, as a data class would, and hashCode below must stay
        // consistent with it.
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is StorableKey) return false
            if (iv != other.iv) return false
            if (key != other.key) return false
            if (salt != other.salt) return false
            return true
        }

        override fun hashCode(): Int {
            var result = iv.hashCode()
            result = 31 * result + key.hashCode()
            result = 31 * result + salt.hashCode()
            return result
        }

        override fun toString(): String {
            return "StorableKey(iv=$iv, key=$key, salt=$salt)"
        }
    }

    @Throws(IOException::class)
    fun deriveKey(salt: ByteArray): SecretKeySpec? {
        var algorithm = ""
        // runCatching turns a missing algorithm into null instead of an exception, which lets the
        // fallbacks below run.
        var secretKeyFactory: SecretKeyFactory? = runCatching { SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256") }.getOrNull()
        if (secretKeyFactory != null) {
            algorithm = "PBKDF2WithHmacSHA256"
        }
        var keySpec: PBEKeySpec? = null
        var tmp: Key? = null
        try {
            if (secretKeyFactory == null) {
                val currentProvider = Security.getProvider("BC")
                // Security.addProvider does nothing if a provider with the same name is already
                // installed, so any existing BC provider is removed first to let the new one take
                // its place.
                if (currentProvider != null) Security.removeProvider("BC")
                Security.addProvider(BouncyCastleProvider())

                secretKeyFactory = runCatching { SecretKeyFactory.getInstance("PBKDF2WithHmacSHA256", "BC") }.getOrNull()
                if (secretKeyFactory != null) {
                    algorithm = "PBKDF2WithHmacSHA256 AFTER NEW PROVIDER ADDED!"
                }

                if (secretKeyFactory == null) {
                    secretKeyFactory = runCatching { SecretKeyFactory.getInstance("PBE") }.getOrNull()
                    if (secretKeyFactory != null) {
                        algorithm = "PBE"
                    }
                }

                // If no path yields a factory, the method returns null without reporting anything
                // to Crashlytics.
                if (secretKeyFactory == null) return null
            }
            // With 65536 iterations and a 256-bit length, tmp.encoded is 32 bytes, which is an
            // AES-256 key.
            keySpec = PBEKeySpec(PassphraseHolder.passphrase, salt, 65536, 256)
            tmp = secretKeyFactory.generateSecret(keySpec)
            return SecretKeySpec(tmp.encoded, "AES")
        }catch (exception: Throwable){
            val prettySpec = keySpec?.toString() ?: "NULL"
            // Only the length of the derived key is reported, never its bytes
            val prettyTmp = tmp?.encoded?.let { "${it.size} bytes" } ?: "NULL"
            val traceLog = listOf(
                "METHOD" to "On generate secret key",
                "FACTORY ALGO" to algorithm,
                "SPEC" to prettySpec,
                "TMP" to prettyTmp
            )
            logFailure(
                exception,
                traceLog
            )
        }
        return null
    }
    /**
     * Logs the pairs, then sets each pair as a custom key. The exception is reported last, so the
     * keys are set beforehand.
     */
    fun logFailure(exception: Throwable?, traceLog: List<Pair<String, String>>) {
        val msg = "param: $traceLog"
        crashReporter.log(msg)
        traceLog.forEach{ (key,value) ->
            crashReporter.setCustomKey(key,value)
        }
        crashReporter.recordException(EncryptionException(exception))
    }

}
