package app.codec

import android.util.Base64

/**
 * The stored form of the database key: Base64 text, as the other key entries of the preferences.
 */
fun encodeKey(key: ByteArray): String = Base64.encodeToString(key, Base64.DEFAULT)

fun decodeKey(encoded: String): ByteArray = Base64.decode(encoded, Base64.DEFAULT)
