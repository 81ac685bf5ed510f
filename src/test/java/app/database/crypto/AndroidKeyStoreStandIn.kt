/*
 * Registers as a JCA provider named "AndroidKeyStore" whose two services share the object's
 * storedKeys map. AesGenerator creates AES keys through SunJCE and files them under the alias from
 * KeyGenParameterSpec. Store serves, lists, replaces and deletes those keys. install must run
 * before any code asks for the provider. Keys live only in memory.
 */
package app.database.crypto

import android.security.keystore.KeyGenParameterSpec
import java.io.InputStream
import java.io.OutputStream
import java.security.Key
import java.security.KeyStoreSpi
import java.security.Provider
import java.security.SecureRandom
import java.security.Security
import java.security.cert.Certificate
import java.security.spec.AlgorithmParameterSpec
import java.util.Collections
import java.util.Date
import java.util.Enumeration
import java.util.concurrent.ConcurrentHashMap
import javax.crypto.KeyGenerator
import javax.crypto.KeyGeneratorSpi
import javax.crypto.SecretKey

/**
 * Test-side stand-in for the device's "AndroidKeyStore" provider, which Robolectric lacks: AES storedKeys
 * made by its KeyGenerator are kept in memory under the spec's alias and handed out by its KeyStore.
 */
object AndroidKeyStoreStandIn : Provider("AndroidKeyStore", "1.0", "test stand-in for AndroidKeyStore") {
    /**
     * Shared by every Store and AesGenerator instance the provider creates. A generated key is
     * therefore visible to any later KeyStore.getInstance("AndroidKeyStore") in the same process.
     */
    private val storedKeys = ConcurrentHashMap<String, Key>()

    init {
        // JCA maps "Type.Algorithm" entries to class names and instantiates them by reflection, so
        // these must be nested classes with no-argument constructors.
        put("KeyStore.AndroidKeyStore", Store::class.java.name)
        put("KeyGenerator.AES", AesGenerator::class.java.name)
    }

    fun install() {
        // The check keeps repeated calls, such as one per test's @Before, from adding the provider
        // twice.
        if (Security.getProvider(name) == null) Security.addProvider(this)
    }

    class AesGenerator : KeyGeneratorSpi() {
        private var spec: KeyGenParameterSpec? = null
        /**
         * Key size and randomness given without a spec are ignored; the size comes only from the
         * spec.
         */
        override fun engineInit(random: SecureRandom?) = Unit
        override fun engineInit(keysize: Int, random: SecureRandom?) = Unit
        override fun engineInit(params: AlgorithmParameterSpec?, random: SecureRandom?) {
            // Any spec other than KeyGenParameterSpec throws ClassCastException.
            spec = params as KeyGenParameterSpec
        }
        override fun engineGenerateKey(): SecretKey {
            // Fails with NullPointerException if a key is requested before init with a spec.
            val spec = spec!!
            // Naming SunJCE keeps this request from resolving to this provider's own AES
            // generator.
            return KeyGenerator.getInstance("AES", "SunJCE").apply { init(spec.keySize) }.generateKey()
                .also { storedKeys[spec.keystoreAlias] = it }
        }
    }

    class Store : KeyStoreSpi() {
        /**
         * The password is ignored, and an unknown alias gives null.
         */
        override fun engineGetKey(alias: String, password: CharArray?): Key? = storedKeys[alias]
        override fun engineContainsAlias(alias: String) = storedKeys.containsKey(alias)
        /**
         * Every stored entry counts as a key entry; none is a certificate entry.
         */
        override fun engineIsKeyEntry(alias: String) = storedKeys.containsKey(alias)
        override fun engineDeleteEntry(alias: String) { storedKeys.remove(alias) }
        override fun engineAliases(): Enumeration<String> = Collections.enumeration(storedKeys.keys)
        override fun engineSize() = storedKeys.size
        /**
         * Loading and storing do nothing, so load(null) succeeds and contents never reach a
         * stream.
         */
        override fun engineLoad(stream: InputStream?, password: CharArray?) = Unit
        override fun engineStore(stream: OutputStream?, password: CharArray?) = Unit
        override fun engineGetCertificateChain(alias: String): Array<Certificate>? = null
        override fun engineGetCertificate(alias: String): Certificate? = null
        override fun engineGetCreationDate(alias: String): Date? = null
        /**
         * Password and chain are dropped, and an existing alias is overwritten.
         */
        override fun engineSetKeyEntry(alias: String, key: Key, password: CharArray?, chain: Array<out Certificate>?) { storedKeys[alias] = key }
        override fun engineSetKeyEntry(alias: String, key: ByteArray, chain: Array<out Certificate>?) = throw UnsupportedOperationException()
        override fun engineSetCertificateEntry(alias: String, cert: Certificate) = throw UnsupportedOperationException()
        override fun engineIsCertificateEntry(alias: String) = false
        override fun engineGetCertificateAlias(cert: Certificate): String? = null
    }
}
