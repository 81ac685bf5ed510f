/*
 * Carries the result of a certificate download response.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * The Kotlin property dni is filled from the JSON key nif, while certificate and error may each be
 * null.
 */
@Keep
data class CertificateDownloadResponseModel(
    @SerializedName("nif")
    val dni: String,
    @SerializedName("certificate")
    val certificate: String?,
    @SerializedName("error")
    val error: CertificateErrorResponseModel?
)
