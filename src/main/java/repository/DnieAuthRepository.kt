package repository

import android.nfc.Tag
import app.cert.signature.TriPhaseCertReqSignatureDataModel
import app.model.Outcome
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.DNIeDataModel
import kotlinx.coroutines.flow.Flow

/**
 * The DNIe read over NFC (dnie.auth.DnieAuthRepositoryImpl): for a certificate request, the card's
 * data and the CAdES signature of the request text made with its signing key; for the viewer, the
 * data, photo and signature the card holds.
 */
interface DnieAuthRepository {

    /**
     * Opens the card with the CAN, signs the request text with the PIN and gives it with the data
     * read (the address typed in unless useDnieData). The business fields are those of the
     * represented company, for lastOnboardingType REPRESENTATIVE.
     */
    suspend fun authenticate(
        canNumber: String,
        signPin: String,
        email: String,
        isAbleToGetToken: Boolean,
        address: String,
        postalCode: String,
        city: String,
        province: String,
        country: String,
        useDnieData: Boolean,
        contractAcceptedDate: String,
        nfcTag: Tag,
        lastOnboardingType: String,
        businessNIF: String,
        businessCountry: String,
        businessAddress: String,
        businessPostalCode: String,
        businessCity: String,
        businessProvince: String,
        repPhone: String,
        repMobile: String,
    ): Outcome<TriPhaseCertReqSignatureDataModel>

    /** Reads the card with the CAN only: one Result with its data, or the failure mapped. */
    fun readDniForViewerCoroutine(can: String, tag: Tag): Flow<Result<DNIeDataModel>>
}
