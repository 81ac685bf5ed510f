/*
 * Carries an operation date and condition text, both as raw strings with no date parsing here.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class ServerDateResponseModel(
    @SerializedName("operationDate")
    val operationDate: String,
    @SerializedName("textCondition")
    val textCondition: String
)
