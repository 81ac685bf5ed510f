/*
 * Gson model of personal identification: a NIF, a name and two surnames, all required strings
 * mapped to same-named JSON keys.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class IdentificationDataEntity(
    @SerializedName("nif")
    val nif: String,
    @SerializedName("name")
    val name: String,
    @SerializedName("firstSurname")
    val firstSurname: String,
    @SerializedName("secondSurname")
    val secondSurname: String
)
