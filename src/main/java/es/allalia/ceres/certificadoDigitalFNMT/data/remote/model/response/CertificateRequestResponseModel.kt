/*
 * Holds the identity fields returned for a certificate request.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * All three strings are declared non-null with no defaults, and each is read from the JSON key of
 * the same meaning.
 */
@Keep
data class CertificateRequestResponseModel(
    @SerializedName("nif")
    val nif: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("email")
    val email: String
)
