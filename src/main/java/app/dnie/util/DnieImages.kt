package app.dnie.util

import androidx.compose.ui.graphics.ImageBitmap
import androidx.compose.ui.graphics.asImageBitmap
import app.utils.Base64Decoder
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import es.allalia.ceres.certificadoDigitalFNMT.dnie.utils.JP2Decoder

/** The card holder's photo (DG2, JPEG 2000), or null when there is none or it cannot be decoded. */
fun photoImageBitmap(data: DNIeDataModel): ImageBitmap? = decodeJp2(data.profilePictureBase64)

/** The card holder's signature (DG7, JPEG 2000), or null when there is none or it cannot be decoded. */
fun signatureImageBitmap(data: DNIeDataModel): ImageBitmap? = decodeJp2(data.signaturePictureBase64)

// A decoder failure is a silent null; Base64 and conversion failures are printed. Neither throws.
private fun decodeJp2(base64: String?): ImageBitmap? = try {
    val decoded = Base64Decoder.decode(base64 ?: return null)
    val bitmap = try {
        JP2Decoder(decoded).toBitmap()
    } catch (t: Throwable) {
        null
    }
    bitmap?.asImageBitmap()
} catch (t: Throwable) {
    t.printStackTrace()
    null
}
