/*
 * Wraps a company NIF; property nifCompany serializes under JSON key nif.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompanyRequestEntity(
    @SerializedName("nif")
    val nifCompany: String
)
