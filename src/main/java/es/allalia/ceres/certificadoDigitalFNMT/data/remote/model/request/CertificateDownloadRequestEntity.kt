/*
 * Gson request body made of an operation date and a language as strings, plus the
 * CertificateDownloadItemEntity list sent under certificateData.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CertificateDownloadRequestEntity(

    @SerializedName("operationDate")
    val operationDate: String,

    @SerializedName("language")
    val language: String,

    @SerializedName("certificateData")
    val certificateData: List<CertificateDownloadItemEntity>
)
