/*
 * Gson request body carrying a single email address under JSON key email.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EmailValidationRequestEntity(
    @SerializedName("email")
    val email: String
)
