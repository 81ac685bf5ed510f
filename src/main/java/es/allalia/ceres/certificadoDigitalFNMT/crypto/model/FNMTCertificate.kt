/*
 * Holds a certificate's PKCS#12 bytes, its private key entry and alias. Equality and hashing use
 * only the pkcs12 contents, so privateKeyEntry and alias never affect comparisons.
 */
package es.allalia.ceres.certificadoDigitalFNMT.crypto.model

import androidx.annotation.Keep

import java.security.KeyStore

@Keep
data class FNMTCertificate(

    val pkcs12: ByteArray,
    val privateKeyEntry: KeyStore.PrivateKeyEntry,
    val alias:String
) {

    /**
     * Overridden because a data class compares array properties by reference; contentEquals
     * compares bytes instead, so two instances built from equal but separate arrays are equal.
     */
    override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (javaClass != other?.javaClass) return false

        other as FNMTCertificate
        if (!pkcs12.contentEquals(other.pkcs12)) return false

        return true
    }

    override fun hashCode(): Int {
        return pkcs12.contentHashCode()
    }

}
