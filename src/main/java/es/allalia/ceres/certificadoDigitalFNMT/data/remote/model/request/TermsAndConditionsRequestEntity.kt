/*
 * Carries three strings for certificate, request and process type, serialized by Gson under keys
 * that match their property names.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsAndConditionsRequestEntity(
    @SerializedName("certificateType") val certificateType: String,
    @SerializedName("requestType") val requestType: String,
    @SerializedName("processType") val processType: String
)
