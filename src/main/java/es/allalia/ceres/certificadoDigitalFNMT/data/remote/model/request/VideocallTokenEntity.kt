/*
 * Builds a Gson request body of eight string fields, mapping property names to differently named
 * JSON keys, for example dni to "nif" and requestNumber to "codigoSolicitud".
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Callers may omit language and useCase, which then default to "es" and "CERES_PF1_F".
 */
@Keep
data class VideocallTokenEntity(
    @SerializedName("codigoSolicitud")
    val requestNumber: String,

    @SerializedName("nif")
    val dni: String,

    @SerializedName("primerApellido")
    val lastName: String,

    @SerializedName("telefonoMovil")
    val phoneNumber: String,

    @SerializedName("language")
    val language: String = "es",

    @SerializedName("useCase")
    val useCase: String = "CERES_PF1_F",

    @SerializedName("email")
    val email: String,

    @SerializedName("emailEnCertificado")
    val emailEnCertificado: String
)
