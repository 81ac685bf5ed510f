package app.database.crypto

/**
 * Exposes one constant passphrase as a single shared CharArray.
 */
object PassphraseHolder {
    val passphrase = "DBEncryptionRandomPassphrase".toCharArray()
}
