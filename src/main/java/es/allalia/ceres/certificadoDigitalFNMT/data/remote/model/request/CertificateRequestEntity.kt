/*
 * Gson request body for a certificate request made with NIF, last name and email; each property
 * serializes under its @SerializedName key, so includedEmail becomes includeEmail.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertificateRequestEntity(
    @SerializedName("ca")
    val ca: String,
    @SerializedName("requestType")
    val requestType: String,
    @SerializedName("certificateType")
    val certificateType: String,
    @SerializedName("nif")
    val nif: String,
    @SerializedName("lastName")
    val lastName: String,
    @SerializedName("email")
    val email: String,
    @SerializedName("includeEmail")
    val includedEmail: Boolean,
    @SerializedName("csr")
    val csr: String,
    @SerializedName("entity")
    val companyRequestEntity: CompanyRequestEntity
)
