/*
 * Reads a DNIe 3 card over NFC using the CAN and emits its holder data as a DNIeDataModel to a
 * flow collector. invoke first opens the card through DnieFactory. A connection error or a card
 * that is not a DNIe 3 is emitted as a failed Result, and the read stops there. Otherwise it reads
 * data groups 1, 2, 7 and 13, formats the dates and encodes the images, then builds the model. Any
 * error during that step is passed through mapToCardException and emitted as a failure.
 */
package dnie.auth

import android.nfc.Tag
import api.errors.DnieError
import api.errors.DniePinCallback
import api.errors.NfcTagHandler
import app.compose.util.chunked
import repository.DnieAuthRepository
import app.model.Outcome
import app.utils.Base64Decoder
import errors.mapToCardException
import app.logging.Log2
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import es.gob.jmulticard.asn1.icao.OptionalDetails
import es.gob.jmulticard.card.dnie.Dnie
import es.gob.jmulticard.card.dnie.Dnie3
import es.gob.jmulticard.card.dnie.DnieFactory
import es.gob.jmulticard.card.icao.InvalidCanOrMrzException
import es.gob.jmulticard.card.icao.MalformedMrzException
import es.gob.jmulticard.crypto.BcCryptoHelper
import java.text.SimpleDateFormat
import java.util.Locale
import kotlinx.coroutines.flow.FlowCollector

class DnieReadForViewerCoroutine(
    private val repository: DnieAuthRepository,
    private val can: String,
    private val tag: Tag
) {
    suspend operator fun invoke(collector: FlowCollector<Result<DNIeDataModel>>) {
        // Open the card over NFC with the CAN; only a DNIe 3 can be read
        val connection: Outcome<Dnie> = try {
            val dnie: Dnie = DnieFactory.getDnie(
                NfcTagHandler(tag),
                null,
                BcCryptoHelper(),
                DniePinCallback(can = can, null),
                false
            )

            // A card that connects but is not a Dnie3 is still reported as a failure, so later
            // steps can rely on having a Dnie3.
            if (dnie !is Dnie3) {
                Outcome.Failure(DnieError.UnsupportedDnie().exception)
            } else {
                Outcome.Success(dnie)
            }
        } catch (err: Throwable) {
            val errorMapped = err.cause

            Log2.debug("asdfo234093")
            Log2.error(err)
            Log2.debug("29348723")
            Log2.error(errorMapped)

            // Only the cause of the thrown error is inspected, not the error itself. A cause of
            // InvalidCanOrMrzException or MalformedMrzException becomes InvalidCan; a missing
            // cause or any other type becomes Unexpected(null).
            when (errorMapped) {
                null -> {
                    Log2.debug("38472938")
                    Log2.warn("Missing cause")
                    Outcome.Failure(DnieError.Unexpected(null).exception)
                }
                is InvalidCanOrMrzException -> Outcome.Failure(DnieError.InvalidCan().exception)
                is MalformedMrzException -> Outcome.Failure(DnieError.InvalidCan().exception)
                else -> {
                    Log2.debug("983947293944")
                    Log2.warn("Unknown exception!!!!")
                    Outcome.Failure(DnieError.Unexpected(null).exception)
                }
            }
        }

        // The cast in the success branch holds because a Success is only built from a Dnie3 above;
        // a failure is emitted and invoke returns without reading any data group.
        val dnie3 = when (connection) {
            is Outcome.Failure -> {
                collector.emit(Result.failure(connection.throwable))
                return
            }
            is Outcome.Success -> connection.value as Dnie3
        }

        try {
            val dg1 = dnie3.dg1.toString()

            val dg2 = dnie3.dg2
            val dg7 = dnie3.dg7

            // If dg13 is not an OptionalDetails, the cast throws, and the catch below turns that
            // into a mapped failure.
            val details = dnie3.dg13 as OptionalDetails
            val completeName = details.name
            val lastName = details.firstSurname
            val secondLastName = details.secondSurname
            // Dashes are removed from the ID number, so "12345678-Z" becomes "12345678Z".
            val dni = details.idNumber.replace("-", "")
            val registryNumber = ""
            val address = details.address
            val city = details.city
            val province = details.province
            val country = details.country
            val mrzLines = dg1.chunked().map { it.toString() }
            // The face (dg2) and signature (dg7) images come as JPEG 2000 bytes and are passed
            // through Base64Decoder.encode before they go into the model's base64 fields.
            val faceAsJpeg = Base64Decoder.encode(dg2.subjectPhotoAsJpeg2k)
            val signAsJpeg = Base64Decoder.encode(dg7.subjectSignaturePhotoAsJpeg2k)


            // Dates are written as day, month and year separated by spaces, so 5 March 1990
            // becomes "05 03 1990"; the expiry date below uses the same pattern.
            val parser = SimpleDateFormat("dd MM yyyy", Locale.getDefault())
            val birthDate = parser.format(details.birthDate)
            val birthPlace = details.birthCity
            val birthProvince = details.birthProvince
            val birthCountry = details.birthCountry
            val birthNationality = details.nationality
            val parsNames = details.parentsNames
            val gender = details.sex.name
            val expirationDate = SimpleDateFormat(
                "dd MM yyyy",
                Locale.getDefault()
            ).format(details.expirationDate)
            val validature = details.supportNumber

            val dataFromDnie = DNIeDataModel(
                completeName, lastName, secondLastName, dni,
                registryNumber,
                false, address, city, province, country, "", "",
                dg1 = mrzLines,
                profilePictureBase64 = faceAsJpeg,
                signaturePictureBase64 = signAsJpeg,
                birthDate = birthDate,
                birthCity = birthPlace,
                birthProvince = birthProvince,
                birthCountry = birthCountry,
                nationality = birthNationality,
                parents = parsNames,
                sex = gender,
                expirationDate = expirationDate,
                supportNumber = validature,
                docToSign = null
            )

            // The success is emitted inside the try, so an error thrown while reading or building
            // the model is emitted as a failure instead.
            collector.emit(Result.success(dataFromDnie))
        } catch (err: Throwable) {
            collector.emit(Result.failure(err.mapToCardException()))
        }
    }
}
