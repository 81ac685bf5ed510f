package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

/**
 * Clase con los datos de las oficinas de la FNMT
 */
@Keep
data class FNMTOffice(
    @SerializedName("id")
    val id: String,
    @SerializedName("lat")
    val lat: String?,
    @SerializedName("lon")
    val lng: String?,
    @SerializedName("direccion")
    val address: String?,
    @SerializedName("city")
    val city: String?,
    @SerializedName("comu_auto")
    val autonomousCommunity: String?,
    @SerializedName("postcode")
    val postalCode: String?,
    @SerializedName("provincia")
    val province: String?,
    @SerializedName("pais")
    val country: String?,
    @SerializedName("telefono")
    val phone: String?,
    @SerializedName("email")
    val email: String?,
    @SerializedName("weburl")
    val website: String?,
    @SerializedName("cita_previa")
    val appointment: String?,
    @SerializedName("cp_telefono")
    val cpPhone: String?,
    @SerializedName("cp_weburl")
    val cpWebsite: String?,
    @SerializedName("ofic_t")
    val officeT: String?,
    @SerializedName("ofic_t_code")
    val officeTCode: String?,
    @SerializedName("fisica")
    val physical: String?,
    @SerializedName("representante")
    val representative: String?,
    @SerializedName("cnmv")
    val cnmv: String?,
    @SerializedName("nombre_organismo")
    val organizationName: String?,
    @SerializedName("nombre_oficina")
    val officeName: String?,
    @SerializedName("horario")
    val schedule: String?,
    @SerializedName("accessibilidad")
    val accessible: String?,
    @SerializedName("estado")
    val state: String?
)
