/*
 * Reads an email and its state string; Gson can still leave either one null if its key is absent.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class EmailValidationRequestResponseModel(
    @SerializedName("email")
    val email: String,
    @SerializedName("state")
    val state: String
)
