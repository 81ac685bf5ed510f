/*
 * Carries email and state strings that Gson fills from the JSON keys of the same names.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateEmailResponseModel(
    @SerializedName("email")
    val email: String,
    @SerializedName("state")
    val state: String,
)
