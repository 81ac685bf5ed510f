/*
 * Loads a PKCS#12 store from a content URI with the given password, then opens the URI a second
 * time to keep its raw bytes, and emits exactly one Result. A failure while loading or reading
 * emits KeyStoreLoadException with code 2 and returns. Otherwise each private-key entry becomes an
 * FNMTCertEntry, and any failure during that pass emits KeyStoreGenerationException with code 1.
 */
package app.certificate

import android.content.ContentResolver
import android.net.Uri
import crypto.signing.KeyStoreGenerationException
import crypto.signing.KeyStoreLoadException
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.ParsedEntries
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import java.security.KeyStore
import java.security.cert.X509Certificate
import kotlinx.coroutines.flow.FlowCollector

internal suspend fun FlowCollector<Result<ParsedEntries>>.decodePkcs12Continuation(
    uri: String,
    password: String,
    contentResolver: ContentResolver
) {
    val ks = KeyStore.getInstance("PKCS12")
    val bytes: ByteArray? = try {
        contentResolver.openInputStream(Uri.parse(uri)).use { ins ->
            ks.load(ins, password.toCharArray())
        }

        // volvemos a abrir para leer los bytes (el anterior ya se cerró)
        contentResolver.openInputStream(Uri.parse(uri)).use { it?.readBytes() }

    } catch (e: Throwable) {
        this.emit(Result.failure(KeyStoreLoadException(e.localizedMessage ?: "", 2)))
        return
    }

    val result: Result<ParsedEntries> = try {
        val aliases = ks.aliases()
        val entries = mutableListOf<FNMTCertEntry>()

        while (aliases.hasMoreElements()) {
            val alias = aliases.nextElement()
            // The store password also unlocks each entry, so an entry protected by a different
            // password throws and fails the whole result.
            val entry = ks.getEntry(alias, KeyStore.PasswordProtection(password.toCharArray()))

            // Entries of any other kind, such as trusted certificates, are skipped.
            if (entry is KeyStore.PrivateKeyEntry) {
                val leaf = entry.certificate as X509Certificate
                // The alias is the leaf certificate's serial in decimal, and duplicate serials are
                // kept as separate entries.
                val serial = leaf.serialNumber.toString()

                entries.add(
                    FNMTCertEntry(
                        privateKeyEntry = entry,
                        alias = serial
                    )
                )
            }
        }

        // An empty list still counts as success.
        Result.success(ParsedEntries(certificateBytes = bytes, entries = entries.toList()))

    } catch (e: Throwable) {
        Result.failure(KeyStoreGenerationException(e.localizedMessage ?: "", 1))
    }

    this.emit(result)
}
