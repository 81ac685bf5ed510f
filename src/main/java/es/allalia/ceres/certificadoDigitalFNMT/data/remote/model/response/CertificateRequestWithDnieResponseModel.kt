/*
 * Carries the two nullable codes Gson reads from this JSON response.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Keep stops code shrinking from removing or renaming the fields Gson fills by reflection.
 */
@Keep
data class CertificateRequestWithDnieResponseModel(
    @SerializedName("requestCode")
    val requestCode: String?,
    @SerializedName("requestNumber")
    val requestNumber: String?
)
