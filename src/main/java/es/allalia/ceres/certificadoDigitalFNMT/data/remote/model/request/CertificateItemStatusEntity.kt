/*
 * Gson-serialized entry with the same fields as CertificateDownloadItemEntity except hmac;
 * nifCompany is sent under the JSON name nifEntity, and @Keep protects the class from shrinking.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

@Keep
data class CertificateItemStatusEntity(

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

    @SerializedName("nifEntity")
    val nifCompany: String
)
