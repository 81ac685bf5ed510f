/*
 * Holds one entry of a certificate download request for Gson serialization, with @Keep keeping it
 * intact under shrinking, and sends the property nifCompany under the JSON name nifEntity.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CertificateDownloadItemEntity(

    @SerializedName("ca")
    val ca: String,

    @SerializedName("certificateType")
    val certificateType: String,

    @SerializedName("nif")
    val nif: String,

    @SerializedName("lastName")
    val lastName: String,

    @SerializedName("requestCode")
    val requestCode: String,

    @SerializedName("hmac")
    val hmac: String,

    @SerializedName("nifEntity")
    val nifCompany: String,
)
