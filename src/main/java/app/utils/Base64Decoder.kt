package app.utils

import android.util.Base64

/**
 * Base64 for the keys, requests and certificates the app stores and exchanges: encodes on one
 * line, decodes ignoring line breaks.
 */
object Base64Decoder {
    fun decode(data: String): ByteArray = Base64.decode(data, Base64.DEFAULT)

    fun encode(data: ByteArray): String = Base64.encodeToString(data, Base64.NO_WRAP)
}
