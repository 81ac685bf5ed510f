/*
 * Gson request body for a certificate request that sends a signature and its signature data
 * instead of personal fields; realService defaults to null.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertificateRequestWithDnieEntity(
    @SerializedName("ca")
    val ca: String,
    @SerializedName("certificateType")
    val certificateType: String,
    @SerializedName("csr")
    val csr: String,
    @SerializedName("signature")
    val signature: String,
    @SerializedName("signatureData")
    val signatureData: SignatureDataEntity,
    @SerializedName("entity")
    val companyRequestEntity: CompanyRequestEntity,
    @SerializedName("realService")
    val realService: Boolean? = null
)
