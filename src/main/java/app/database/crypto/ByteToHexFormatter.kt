/*
 * Formats a byte as two lowercase hex digits, e.g. 10 gives "0a".
 */
package app.database.crypto

object ByteToHexFormatter : (Byte) -> String {
    override fun invoke(byte: Byte) = "%02x".format(byte)
}
