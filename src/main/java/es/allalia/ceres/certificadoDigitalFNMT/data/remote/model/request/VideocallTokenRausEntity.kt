/*
 * Describes a request body carrying a representative's identity and contact details plus the
 * represented entity's NIF and address, which Gson writes under the Spanish keys given in each
 * annotation.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class VideocallTokenRausEntity(

    @SerializedName("codigoSolicitud") val requestNumber: String = "694645034",
    @SerializedName("nifRepresentante") val nifRep: String = "00000000T",
    @SerializedName("primerApellidoRepresentante") val lastNameRep: String = "PRUEBA",
    @SerializedName("NIFEntidad") val nifCompany: String = "Q0000000A",
    @SerializedName("telefonoMovilRepresentante") val mobileRep: String = "600000001",
    @SerializedName("telefonoRepresentante") val phoneRep: String = "600000002",
    @SerializedName("paisEntidad") val countryCompany: String = "ES",
    @SerializedName("direccionEntidad") val addressCompany: String = "C/ Ejemplo, Nº 1",
    @SerializedName("codigoPostalEntidad") val postalCodeCompany: String = "00000",
    @SerializedName("ciudadEntidad") val cityCompany: String = "Madrid",
    @SerializedName("provinciaEntidad") val provinceCompany: String = "Madrid",
    @SerializedName("language") val language: String = "es",
    @SerializedName("useCase") val useCase: String = "CERES_PJ1_REPR",
    @SerializedName("email") val email: String = "pruebas@mail.example",
    @SerializedName("emailEnCertificado") val emailOnCertificate: String = "false"
)
