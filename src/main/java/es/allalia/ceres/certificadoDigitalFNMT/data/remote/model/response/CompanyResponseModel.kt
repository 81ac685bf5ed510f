/*
 * Describes the company block of a status response: its nif value, stored as dni, its name and
 * nested contact data.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class CompanyResponseModel(
    @SerializedName("nif")
    val dni: String?,
    @SerializedName("companyName")
    val companyName: String?,
    @SerializedName("contactData")
    val contactData: CompanyContactDataResponseModel?
)
