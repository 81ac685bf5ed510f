/*
 * Holds three flags read by Gson from the validationType object nested in the remote
 * configuration.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class RemoteConfigValidationTypeModel(
    @SerializedName("videocall") val videocall: Boolean,
    @SerializedName("appointment") val appointment: Boolean,
    @SerializedName("dnie") val dnie: Boolean
)
