/*
 * Pairs a phone number with a validation code, serialized by Gson as "phone" and "validationCode".
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OTPValidationEntity(
    @SerializedName("phone")
    val phone: String,
    @SerializedName("validationCode")
    val validationCode: String,
)
