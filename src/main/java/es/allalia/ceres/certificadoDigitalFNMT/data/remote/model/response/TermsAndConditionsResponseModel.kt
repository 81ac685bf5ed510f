/*
 * Adds a PDF link to the operation date and condition text; all three stay plain strings exactly
 * as received.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response

import androidx.annotation.Keep
import com.google.gson.annotations.SerializedName

@Keep
data class TermsAndConditionsResponseModel(
    @SerializedName("linkPdf")
    val linkPdf: String,
    @SerializedName("operationDate")
    val operationDate: String,
    @SerializedName("textCondition")
    val textCondition: String
)
