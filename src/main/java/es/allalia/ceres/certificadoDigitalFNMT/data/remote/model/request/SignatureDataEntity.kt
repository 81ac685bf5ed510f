/*
 * Groups a timestamp string with identification, contact and other-contact entities, which Gson
 * writes out as nested JSON objects under the annotated keys.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class SignatureDataEntity(
    @SerializedName("timestamp") val timestamp: String,
    @SerializedName("identificationData") val identificationData: IdentificationDataEntity,
    @SerializedName("contactData") val contactData: ContactDataEntity,
    @SerializedName("othersContactData") val othersContactData: OthersContactDataEntity
)
