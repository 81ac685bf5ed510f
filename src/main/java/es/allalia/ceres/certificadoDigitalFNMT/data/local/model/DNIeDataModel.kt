/*
 * Carries one person's identity, contact and contract details, plus an optional keystore
 * private-key entry, optional Base64 pictures and a nullable document to sign, as one immutable
 * value.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import java.security.KeyStore

/**
 * Only the name, identity, address, contract-date, email and docToSign fields lack defaults, so
 * callers must pass each; docToSign must be given even though it may be null.
 */
@Keep
data class DNIeDataModel(
    val name: String,
    val lastName: String,
    val secondLastName: String,
    val dni: String,
    val email: String,
    val associateEmail: Boolean,
    val address: String,
    val city: String,
    val province: String,
    val country: String,
    val postalCode: String,
    val contractDate: String,
    val keyEntry: KeyStore.PrivateKeyEntry? = null,
    val dg1: List<String> = emptyList(),
    val profilePictureBase64: String? = null,

    val signaturePictureBase64: String? = null,

    val birthDate: String = "",
    val birthCity: String = "",
    val birthProvince: String = "",
    val birthCountry: String = "",
    val nationality: String = "",
    val parents: String ="",
    val sex: String ="",
    val expirationDate:String = "",
    val supportNumber: String = "",
    val docToSign: String?
)
