/*
 * Gson-serialized request body carrying only the phone number under "phone".
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class OTPRequestEntity(
    @SerializedName("phone")
    val phone: String,
)
