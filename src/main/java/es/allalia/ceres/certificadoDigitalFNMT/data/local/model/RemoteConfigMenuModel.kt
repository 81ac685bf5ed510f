package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

import com.google.gson.annotations.SerializedName

/** Remote config Menu model */
@Keep
data class RemoteConfigMenuModel(
    @SerializedName("myCertificates") val myCertificates: Boolean,
    @SerializedName("evveLio") val evveLio: Boolean,
    @SerializedName("certificateImport") val certificateImport: Boolean,
    @SerializedName("docsSign") val docsSign: Boolean,
    @SerializedName("alerts") val alerts: Boolean,
    @SerializedName("faqs") val faqs: Boolean,
    @SerializedName("techService") val techService: Boolean,
    @SerializedName("accessibilityDeclaration") val accessibilityDeclaration: Boolean,
    @SerializedName("language") val language: Boolean,
    @SerializedName("dorraRex") val dorraRex: Boolean,
    @SerializedName("logsFile") val logsFile: Boolean,
)
