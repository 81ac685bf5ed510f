/*
 * Holds a company's postal contact fields as Gson reads them; every field is nullable, so any of
 * them may be absent.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Nested under contactData in CompanyResponseModel.
 */
@Keep
data class CompanyContactDataResponseModel(
    @SerializedName("country")
    val country: String?,
    @SerializedName("address")
    val address: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("province")
    val province: String?,
    @SerializedName("postalCode")
    val postalCode: String?
)
