/*
 * Keeps private key entries in a PKCS12 keystore file in the app's files directory, and offers
 * deletion, bulk saving and lookup of those entries as Result values. Each public operation first
 * loads the store through getLocalKeystore, changes it in memory, and then writes the whole store
 * back with saveKeystore. Every load and save asks getKeyStorePassword for the password, which
 * reads it from encrypted preferences or creates and stores one on first use. A companion helper
 * checks whether a key pair matches and logs the outcome when remote config allows it.
 */
package app.certificate

import android.content.Context
import android.os.Build
import androidx.core.content.edit
import app.certs.PkiUtils
import app.certstore.AlertStore
import app.crypto.CertificateRepository
import app.errors.KeyStoreSaveException
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorLogger
import app.utils.Base64Decoder
import cert.request.datasource.CertificateRequestDBDataSource
import com.google.gson.Gson
import crypto.signing.KeyStoreGenerationException
import crypto.signing.KeyStoreLoadException
import crypto.signing.SigningFailureException
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import java.io.File
import java.io.FileOutputStream
import java.security.KeyStore
import java.security.KeyStore.PasswordProtection
import java.security.KeyStore.PrivateKeyEntry
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext

class CertificateCryptoRepositoryImpl(
   private val remoteConfigManager: RemoteConfigHolder,
   private val settings: AlertStore,
   val context: Context,
   val crashlyticsManager: ErrorLogger,
   val certRequestLocalDatasource: CertificateRequestDBDataSource
) : CertificateRepository {
   /**
    * Load failures pass through their own exception, or KeyStoreLoadException(3) if none is
    * present. Any error while deleting or saving becomes KeyStoreLoadException(0).
    */
   override suspend fun deleteEntry(alias: String): Result<Unit> {
      val localKeystoreResult = getLocalKeystore()
      val keyStore = localKeystoreResult.getOrNull()
         ?: return Result.failure(localKeystoreResult.exceptionOrNull() ?: KeyStoreLoadException(3))
      try {
         keyStore.deleteEntry(alias)
         saveKeystore(keyStore)
      } catch (e: Throwable) {
         return Result.failure(KeyStoreLoadException(0))
      }
      return Result.success(Unit)
   }

   /**
    * The return inside map leaves the whole function at the first alias with no usable entry, so
    * the result holds either every pair or none. Each getEntry call loads the keystore from the
    * file again. An empty input list gives success with an empty list.
    */
   override suspend fun getPrivateKeyEntries(importCertificates: List<ImportedCertificate>): Result<List<Pair<ImportedCertificate, PrivateKeyEntry>>> {
      val privateEntries = importCertificates.map { lpc ->
         getEntry(lpc.alias).getOrNull()?.let { privateEntry ->
            lpc to privateEntry
         } ?: return Result.failure(SigningFailureException(0))
      }
      return Result.success(privateEntries)
   }

   override suspend fun saveFnmtEntries(fnmtCertificates: List<FNMTCertEntry>): Result<Unit> {
      val localKeystoreResult = getLocalKeystore()
      val keyStore = localKeystoreResult.getOrNull()
         ?: return Result.failure(localKeystoreResult.exceptionOrNull() ?: KeyStoreLoadException(3))
      // One protection object is built so that every entry is stored under the same keystore
      // password.
      val protParam = PasswordProtection(getKeyStorePassword())
      try {
         fnmtCertificates.forEach {
            // Any existing entry under the alias is removed first, so the new entry replaces it.
            if (keyStore.getEntry(it.alias, protParam) != null) keyStore.deleteEntry(it.alias)
            keyStore.setEntry(it.alias, it.privateKeyEntry, protParam)
         }
         saveKeystore(keyStore)
      } catch (e: Throwable) {
         // The failure message comes from localizedMessage and is an empty string when that is
         // null.
         return Result.failure(KeyStoreSaveException(e.localizedMessage.orEmpty(), 3))
      }

      return Result.success(Unit)
   }

   override suspend fun getEntry(alias: String): Result<PrivateKeyEntry> {
      val localKeystoreResult = getLocalKeystore()
      val keyStore = localKeystoreResult.getOrNull()
         ?: return Result.failure(localKeystoreResult.exceptionOrNull() ?: KeyStoreLoadException(3))
      // The safe cast turns a missing alias, or an entry that is not a private key entry, into
      // null, which is reported as SigningFailureException(0).
      val entry = keyStore.getEntry(alias, PasswordProtection(getKeyStorePassword())) as? PrivateKeyEntry
         ?: return Result.failure(SigningFailureException(0))
      return Result.success(entry)
   }

   private fun getKeyStorePassword(): CharArray {
      val result = settings.encryptedPrefs.getString(LOCAL_KEYSTORE_KEY, null)?.toCharArray()
      if (result != null) return result

      // The password is random: eight bytes from a strong SecureRandom, encoded with
      // Base64Decoder.encode.
      val rand = SecureRandom.getInstanceStrong()
      val bytes = ByteArray(8).also { rand.nextBytes(it) }
      val passwordStr = Base64Decoder.encode(bytes)
      // The password is stored before it is returned, so later calls read the same value. If it
      // changed, the existing file could no longer be opened.
      settings.encryptedPrefs.edit { putString(LOCAL_KEYSTORE_KEY, passwordStr) }
      return passwordStr.toCharArray()
   }

   private suspend fun getLocalKeystore(): Result<KeyStore> {
      val keyStoreFile = File(context.filesDir, "LocalPkcs12KeyStore.p12")

      // When the file is missing, an empty store is created with load(null, null) and written at
      // once, so later loads find a file.
      if (!keyStoreFile.exists()) {
         try {
            val keyStore =
               KeyStore.getInstance("PKCS12").apply { withContext(Dispatchers.IO) { load(null, null) } }
            saveKeystore(keyStore)
            return Result.success(keyStore)
         } catch (e: Throwable) {
            // Creation or first-save errors become KeyStoreGenerationException. The cause is
            // dropped.
            return Result.failure(KeyStoreGenerationException())
         }
      } else {
         try {
            val keyStore =
               KeyStore.getInstance("PKCS12").apply {
                  // A wrong password, or any read or parse error, ends in the catch below and is
                  // reported as SigningFailureException(1).
                  withContext(Dispatchers.IO) { keyStoreFile.inputStream().use { it -> load(it, getKeyStorePassword()) } }
               }
            return Result.success(keyStore)
         } catch (e: Throwable) {
            return Result.failure(SigningFailureException(1))
         }
      }
   }

   // Writes the keystore back to the app's files directory
   private suspend fun saveKeystore(keyStore: KeyStore) {
      // Replaces the whole file on every call.
      withContext(Dispatchers.IO) {
         FileOutputStream(File(context.filesDir, "LocalPkcs12KeyStore.p12")).use {
            keyStore.store(it, getKeyStorePassword())
         }
      }
   }

   companion object {
      @JvmStatic
      fun verifyKeyIntegrity(
         repository: CertificateCryptoRepositoryImpl,
         certRequest: CertificateRequest,
         publicKey: PublicKey,
         privateKey: PrivateKey
      ): Boolean {
         // This one result decides which marker is added, whether logging runs, and what the
         // function returns.
         val publicPrivateMatch = PkiUtils.isMatchingKeyPair(privateKey, publicKey)
         val json = Gson()
         // The copy replaces the stored private key with a placeholder, so it does not reach the
         // logged JSON.
         val certRequestJsonLog = json.toJson(
            certRequest.copy(
               privateP8 = HIDE_FOR_SECURITY
            )
         )
         val params = mutableListOf(
            Pair("requestNumber", certRequest.requestNumber),
            Pair("userEmail", certRequest.email),
            Pair("userEmail", certRequest.email),
            Pair("requestNumber", certRequest.requestNumber),
            Pair("certRequest", certRequestJsonLog),
            Pair("versionName", "1.2.18"),
            Pair("match", publicPrivateMatch),
            Pair("sdkBuildVersion", Build.VERSION.SDK_INT.toString())
         )
         // Logging happens only when the remote flag for that outcome is true. A null remote
         // config means nothing is logged, but the result is still returned.
         if (publicPrivateMatch) {
            params.add(Pair("keyIntegrityTrue", ""))
            if (repository.remoteConfigManager.remoteConfig?.p8IntegritySuccess == true) {
               repository.crashlyticsManager.log(params, "Keys Integrity -> TRUE", null)
            }
         } else {
            params.add(Pair("keyIntegrityFalse", ""))
            if (repository.remoteConfigManager.remoteConfig?.p8IntegrityError == true) {
               repository.crashlyticsManager.log(params, "Keys Integrity -> FALSE", null)
            }
         }

         return publicPrivateMatch
      }

      private const val HIDE_FOR_SECURITY = "hideForSecurity"
      /**
       * Preference key under which the keystore password is stored in the encrypted preferences.
       */
      private const val LOCAL_KEYSTORE_KEY = "localKeyStoreKey"
   }
}
