/*
 * Gson request body for checking several certificates' status in one call, one
 * CertificateItemStatusEntity each, plus a language.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CertificatesStatusRequestEntity(
    @SerializedName("language")
    val language: String,
    @SerializedName("requestData")
    val requestData: List<CertificateItemStatusEntity>
)
