/*
 * Carries one token string that Gson fills from the JSON key token.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideocallTokenResponseModel(
    @SerializedName("token")
    val token: String,
)
