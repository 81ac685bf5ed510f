/*
 * Pairs optional certificate bytes with a list of FNMTCertEntry values. It overrides equality and
 * hashing so that the byte array is compared by content rather than by reference.
 */
package es.allalia.ceres.certificadoDigitalFNMT.crypto.model

import androidx.annotation.Keep

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry

@Keep
data class ParsedEntries(
    val certificateBytes: ByteArray?,
    val entries: List<FNMTCertEntry>
) {

    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as ParsedEntries

        // Both sides null counts as equal here, so two instances without certificate bytes can
        // still be equal if their entries match.
        if (!certificateBytes.contentEquals(other.certificateBytes)) return false
        if (entries != other.entries) return false

        return true
    }

    override fun hashCode(): Int {
        // A null array hashes to 0, so null bytes with an empty entries list give 31 * 0 + 1 = 1,
        // since an empty List hashes to 1.
        var result = certificateBytes.contentHashCode()
        result = 31 * result + entries.hashCode()
        return result
    }
}
