/*
 * Holds an email and a flag for including it, serialized by Gson under "email" and "includeEmail".
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OthersContactDataEntity(
    @SerializedName("email") val email: String,
    @SerializedName("includeEmail") val includeEmail: Boolean
)
