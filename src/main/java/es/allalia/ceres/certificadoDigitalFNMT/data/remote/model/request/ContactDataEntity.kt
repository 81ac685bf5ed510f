/*
 * Gson model of a contact address where country, address, city and province are required, and
 * postalCode is the only optional field, defaulting to null.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ContactDataEntity(
    @SerializedName("country")
    val country: String,
    @SerializedName("address")
    val address: String,
    @SerializedName("city")
    val city: String,
    @SerializedName("province")
    val province: String,
    @SerializedName("postalCode")
    val postalCode: String? = null
)
