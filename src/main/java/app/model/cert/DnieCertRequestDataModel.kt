/*
 * Holds the personal, address and signing data for a DNIe certificate request, including a
 * keystore private key entry and the document to sign.
 */
package app.model.cert

import java.security.KeyStore

data class DnieCertRequestDataModel(
    val name: String,
    val lastName: String,
    val secondLastName: String,
    val dni: String,
    val email: String,
    val address: String,
    val province: String,
    val city: String,
    val country: String,
    val postalCode: String,
    val associateEmail: Boolean,
    val contractDate: String,
    val keyEntry: KeyStore.PrivateKeyEntry,
    val docToSign: String,
) {
    /**
     * Prints under a class label that differs from this class's name, and interpolates every
     * field, keyEntry and docToSign included.
     */
    override fun toString(): String =
        "DNIeCertReqDataModel(name=$name, lastName=$lastName, secondLastName=$secondLastName, dni=$dni, " +
            "email=$email, address=$address, province=$province, city=$city, country=$country, postalCode=$postalCode, " +
            "associateEmail=$associateEmail, contractDate=$contractDate, keyEntry=$keyEntry, docToSign=$docToSign)"
}
