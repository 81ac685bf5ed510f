package repository

import android.nfc.Tag
import app.cert.signature.TriPhaseCertReqSignatureDataModel
import app.model.Outcome

/**
 * The DNIe read over NFC for a certificate request (dnie.auth.DnieAuthRepositoryImpl): the card's
 * data and the CAdES signature of the request text made with its signing key.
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
}
