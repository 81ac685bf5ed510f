/*
 * Describes the error object nested inside a certificate download response.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every field is nullable, so any key missing from the error JSON, including the numeric code, is
 * left null.
 */
@Keep
data class CertificateErrorResponseModel(
    @SerializedName("status")
    val status: String?,
    @SerializedName("title")
    val title: String?,
    @SerializedName("message")
    val message: String?,
    @SerializedName("code")
    val code: Int?
)
