/*
 * Pairs an email with a validation code, serialized by Gson under "email" and "validationCode".
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ValidateEmailEntity(
    @SerializedName("email")
    val email: String,
    @SerializedName("validationCode")
    val validationCode: String,
)
