package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/** Remote config Home model */
@Keep
data class RemoteConfigHomeModel(
    @SerializedName("requestCertificate") val requestCertificate: Boolean,
    @SerializedName("certificatesList") val certificatesList: Boolean,
    @SerializedName("installedList") val installedList: Boolean,
)
