/*
 * Maps a certificate status JSON response onto one object, with an optional nested error block and
 * an optional company block.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * JSON key nif fills dni and entity fills companyData, so renaming these properties leaves the
 * keys unchanged.
 */
@Keep
data class CertificateStatusResponseModel(
    @SerializedName("nif")
    val dni: String,
    @SerializedName("stateCode")
    val stateCode: String?,
    @SerializedName("stateDescription")
    val stateDescription: String?,
    @SerializedName("requestNumber")
    val requestNumber: String?,
    @SerializedName("serialNumber")
    val serialNumber: String?,
    @SerializedName("requestCode")
    val requestCode: String?,
    @SerializedName("error")
    val error: CertificateErrorResponseModel?,
    @SerializedName("entity")
    val companyData: CompanyResponseModel?
)
