/*
 * Holds an alert payload read from a JSON response.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Every parameter has a default, so Kotlin emits a no-argument constructor that Gson can use. Keys
 * absent from the JSON then leave the strings null and showAgain true.
 */
@Keep
data class AlertResponseModel(

    @SerializedName("version")
    val version: String? = null,
    @SerializedName("alertMessage")
    val alertMessage: String? = null,
    @SerializedName("title")
    val title: String? = null,
    @SerializedName("message")
    val message: String? = null,
    @SerializedName("date")
    val date: String? = null,
    @SerializedName("showAgain")
    val showAgain: Boolean = true
)
