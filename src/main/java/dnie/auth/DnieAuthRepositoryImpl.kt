/*
 * Reads a Spanish electronic ID card over NFC, builds a certificate request text from its data,
 * and returns that text signed with the card's signing key. authenticate runs the steps in a fixed
 * order: register the card provider for the tag, open the card key store with the CAN and PIN,
 * read and check the signing certificate, fetch its private key, read the card's personal data,
 * ask the remote source whether a request already exists, then produce a CAdES signature. Each
 * step stops at the first failure and returns Outcome.Failure. The private helpers turn card and
 * key store exceptions into ApiError variants.
 */
package dnie.auth

import android.nfc.Tag
import com.google.gson.Gson
import g.AppContext
import logging.CrashLogger
import app.ui.error.ErrorLogger
import api.errors.ApiError
import api.errors.DniePinCallback
import api.errors.FnmtRequestText
import api.errors.NfcTagHandler
import app.utils.Base64Decoder
import errors.mapToCardException
import es.gob.afirma.core.AOException
import es.gob.afirma.signers.cades.AOCAdESSigner
import es.gob.jmulticard.asn1.der.x509.SubjectDirectoryAttributes
import es.gob.jmulticard.card.AuthenticationModeLockedException
import es.gob.jmulticard.card.BadPinException
import es.gob.jmulticard.card.dnie.BurnedDnieCardException
import es.gob.jmulticard.card.dnie.Dnie3
import es.gob.jmulticard.card.icao.InvalidCanOrMrzException
import es.gob.jmulticard.card.icao.MalformedMrzException
import es.gob.jmulticard.jse.provider.DniePrivateKey
import es.gob.jmulticard.jse.provider.DnieProvider
import local.AuthLocalSource
import app.logging.Log2
import app.model.cert.DnieCertRequestDataModel
import app.model.Outcome
import crypto.signing.DuplicateRequestException
import app.certstore.AuthRemoteSource
import repository.DnieAuthRepository
import app.cert.signature.TriPhaseCertReqSignatureDataModel as CertReqSignatureModel
import java.security.KeyStore
import java.security.KeyStoreException
import java.security.Provider
import java.security.Security
import java.security.cert.CertificateExpiredException
import java.security.cert.CertificateNotYetValidException
import java.security.cert.X509Certificate
import java.util.Date
import java.util.Properties
import javax.inject.Inject
import kotlinx.coroutines.flow.flow

/**
 * Of the injected dependencies, only remoteDataSource is used by the code shown. appContext,
 * crashlyticsManager, localSource and logger are accepted but not read here.
 */
class DnieAuthRepositoryImpl @Inject constructor(
    appContext: AppContext,
    private val remoteDataSource: AuthRemoteSource,
    crashlyticsManager: ErrorLogger,
    private val localSource: AuthLocalSource,
    private val logger: CrashLogger
) : DnieAuthRepository {

    /**
     * Needs a card tag that is still in range, because every step up to the signature talks to the
     * card. The useDnieData flag picks whether the address fields come from the card or from the
     * parameters. The business and representative parameters only shape the request text when
     * lastOnboardingType is "REPRESENTATIVE". businessNIF is also sent to the duplicate check in
     * every case.
     */
    override suspend fun authenticate(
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

        // Representative
        businessNIF: String,
        businessCountry: String,
        businessAddress: String,
        businessPostalCode: String,
        businessCity: String,
        businessProvince: String,
        repPhone: String,
        repMobile: String
    ): Outcome<CertReqSignatureModel> {

        // *** 1) INICIALIZAR PROVIDER ***
        val provider: Provider
        // This failure path returns directly, without going through failWithLog, so only the stack
        // trace is printed.
        try {
            val nfcCallbackHandler = NfcTagHandler(nfcTag)
            provider = DnieProvider(nfcCallbackHandler)
            // The provider is inserted at top priority only when none with the same name is
            // registered. The local provider instance is passed explicitly to the key store
            // builder either way, so an already registered one is never looked up by name.
            if (Security.getProvider(provider.name) == null) {
                Security.insertProviderAt(provider, 1)
            }
        } catch (t: Throwable) {
            t.printStackTrace()
            return Outcome.Failure(t.mapToCardException())
        }

        // *** 2) OBTENER KEYSTORE CON PIN ***
        val keyStore: KeyStore
        // The callback handler carries the CAN and PIN, and the card provider can ask it for them
        // while the key store loads.
        try {
            val pinPasswordCallback = DniePinCallback(canNumber, signPin)
            val keyStoreBuilder = KeyStore.Builder.newInstance(
                "DNI",
                provider,
                KeyStore.CallbackHandlerProtection(pinPasswordCallback)
            )
            // Any failure here, such as a wrong CAN, a malformed MRZ or a burned card, goes
            // through keyStoreError and becomes a specific ApiError.
            keyStore = keyStoreBuilder.getKeyStore()
        } catch (t: Throwable) {
            Log2.info("293847923423")
            Log2.error(t)
            return failWithLog(t.keyStoreError())
        }

        // *** 3) GET CERTIFICATE (Y CHECK) ***
        val signCert: X509Certificate?
        try {
            // getCertificate returns null for an unknown alias, and the safe cast gives null for a
            // non-X509 certificate. Both cases reach the null check below instead of the catch.
            signCert = keyStore.getCertificate("CertFirmaDigital") as? X509Certificate
        } catch (t: Throwable) {
            Log2.logError(t, "Missing sign certificate 9487032129")
            return failWithLog(ApiError.MessageError(Gson().toJson(t)))
        }
        // With no signing certificate, missingSignCertificateError decides, from the birth date on
        // the authentication certificate, which error explains why.
        if (signCert == null) {
            return failWithLog(keyStore.missingSignCertificateError())
        }

        // Check adquired valid cert
        try {
            signCert.checkValidity()
        } catch (t: Throwable) {
            Log2.logError(t, "Certificate not valid 2309472093")

            // An expired certificate maps to CancelledError. Not-yet-valid and any other failure
            // map to MessageError, which carries the exception serialized as JSON.
            val apiError = when (t) {
                is CertificateExpiredException -> {
                    ApiError.CancelledError()
                }
                is CertificateNotYetValidException -> {
                    Log2.warn("Certificado aun no valido. Esto jamas se da en un DNI 2347203988")
                    ApiError.MessageError(Gson().toJson(t))
                }
                else -> {
                    ApiError.MessageError(Gson().toJson(t))
                }
            }

            return failWithLog(apiError)
        }

        // Get Private Key Entry
        val keyEntry: KeyStore.PrivateKeyEntry
        try {
            // No protection parameter is passed, so the PIN given earlier through the builder's
            // callback is the only credential. A non-private-key entry fails with an empty
            // MessageError.
            keyEntry = keyStore.getEntry("CertFirmaDigital", null) as? KeyStore.PrivateKeyEntry ?: run {
                Log2.warn("No se ha podido obtener la clave privada de firma 349202393")
                return failWithLog(ApiError.MessageError(null))
            }
        } catch (t: Throwable) {
            Log2.logError(t, "No se ha podido obtener la clave privada de firma 832740290-")
            return failWithLog(ApiError.MessageError(Gson().toJson(t)))
        }



        // *** 4) OBTENER DATOS DEL DNIe Y CONSTRUIR EL DOCUMENTO A FIRMAR ***
        val certRequestConfig: DnieCertRequestDataModel
        // Declared outside the try so it stays in scope, but it is only given its value inside the
        // try, from contractAcceptedDate.
        var requestContractDate = ""
        try {
            // The cast to DniePrivateKey is what exposes the underlying card object, which is
            // needed to read the personal data group.
            val dniPrivateKey = keyEntry.privateKey as? DniePrivateKey
                ?: run {
                    Log2.warn("El private key no es de tipo DniePrivateKey 2039480293")
                    return failWithLog(ApiError.MessageError(null))
                }

            // If the card is not a Dnie3, card is null and the elvis branch fails the same way as
            // a missing data group.
            val card = dniPrivateKey.cryptoCard as? Dnie3
            val dnieDetails = card?.dg13 ?: run {
                Log2.warn("fallo al obtener dnieDetails 2983470230")
                return failWithLog(ApiError.MessageError(null))
            }

            // DNIe extracts
            val name = dnieDetails.name ?: ""
            val lastNameFirst = dnieDetails.firstSurname ?: ""
            // Hyphens are stripped from the document number, for example "12345678-Z" becomes
            // "12345678Z". This cleaned value is used in the request text, the data model and the
            // duplicate check.
            val documentNumber = dnieDetails.idNumber?.replace("-", "") ?: ""
            val lastNameSecond = dnieDetails.secondSurname ?: ""

            // address / country / city / province
            val addressToUse = if (useDnieData) (dnieDetails.address ?: "") else address
            // When the card data is used, the postal code is always empty, since it is not taken
            // from the card here.
            val postalCodeToUse = if (useDnieData) "" else postalCode
            val cityToUse = if (useDnieData) (dnieDetails.city ?: "") else city
            val provinceToUse = if (useDnieData) (dnieDetails.province ?: "") else province
            val countryToUse = if (useDnieData) (dnieDetails.country ?: "") else country

            // Expiración
            val expirationDate = dnieDetails.expirationDate ?: Date()
            // A missing expiration date falls back to the current time. An expired card throws
            // ApiError.AuthError, which the enclosing catch passes through mapToCardException like
            // any other card error.
            if (expirationDate.before(Date())) {
                throw ApiError.AuthError()
            }

            // RequestContractAcceptedDate
            requestContractDate = contractAcceptedDate

            // Only the exact string "REPRESENTATIVE" picks the representative template. Any other
            // value, including empty, builds the citizen request.
            val requestText = if (lastOnboardingType == "REPRESENTATIVE") {
                FnmtRequestText.buildRepresentativeRequest(
                    companyNif = businessNIF,
                    companyCountry = businessCountry,
                    companyAddress = businessAddress,
                    companyPostalCode = businessPostalCode,
                    companyCity = businessCity,
                    companyProvince = businessProvince,
                    firstName  = name,
                    firstSurname = lastNameFirst,
                    secondSurname = lastNameSecond,
                    issuerData = documentNumber,
                    country = countryToUse,
                    address = addressToUse,
                    postal = postalCodeToUse,
                    city = cityToUse,
                    region = provinceToUse,
                    repPhone = repPhone,
                    repMobile = repMobile,
                    repEmail = email,
                    contractDate = requestContractDate
                )
            } else {
                // includeEmail is the literal "SI" or "NO", taken from isAbleToGetToken.
                FnmtRequestText.buildCitizenRequest(
                    name = name,
                    firstSurname = lastNameFirst,
                    secondSurname = lastNameSecond,
                    issuerData = documentNumber,
                    email = email,
                    includeEmail = if (isAbleToGetToken) "SI" else "NO",
                    country = countryToUse,
                    city = cityToUse,
                    region = provinceToUse,
                    address = addressToUse,
                    postal = postalCodeToUse,
                    contractDate = requestContractDate
                )
            }

            Log2.report(requestText, "203948023")

            // The model keeps keyEntry, so the signing step later uses the same key and chain that
            // were read here.
            certRequestConfig = DnieCertRequestDataModel(
                name = name,
                lastName = lastNameFirst,
                secondLastName = lastNameSecond,
                dni = documentNumber,
                email = email,
                address = addressToUse,
                province = provinceToUse,
                city = cityToUse,
                country = countryToUse,
                postalCode = postalCodeToUse,
                associateEmail = isAbleToGetToken,
                contractDate = requestContractDate,
                keyEntry = keyEntry,
                docToSign = requestText,
            )
        } catch (t: Throwable) {
            t.printStackTrace()
            return failWithLog(t.mapToCardException())
        }



        // *** 6) VALIDAR QUE EL DNI NO ESTÉ YA REGISTRADO ***
        val registerResult = remoteDataSource.checkRequestWithDniNie(
            dni =  certRequestConfig.dni,
            nif = businessNIF,
            onboardingType = lastOnboardingType
        )
        // Only a Success from the remote check counts as "already registered" and stops with
        // DuplicateRequestException. Any failure outcome lets the signing go ahead.
        if (registerResult is Outcome.Success) {
            Log2.info("234729384")
            Log2.debug("RequestForUserAlreadyExistsException")
            return Outcome.Failure(DuplicateRequestException())
        }


        // *** 7) FIRMA CADES ***
        val docToSign = certRequestConfig.docToSign
        // The certificate chain comes from the private key entry, and the signer embeds it next to
        // the signature.
        val keyEntryFinal = certRequestConfig.keyEntry
        val certChainFinal = keyEntryFinal.certificateChain
        // Implicit mode means the signed text is wrapped inside the CAdES structure. The policy
        // properties attach a fixed signature policy identifier, its hash, the hash algorithm and
        // a qualifier link.
        val libPropsLatest = Properties().apply {
            setProperty("mode", "implicit")
            setProperty("format", "CAdES")
            setProperty("policyIdentifier", "2.16.724.1.3.1.1.2.1.9")
            setProperty("policyIdentifierHash", "G7roucf600+f03r/o0bAOQ6WAs0=")
            setProperty("policyIdentifierHashAlgorithm", "http://www.w3.org/2000/09/xmldsig#sha1")
            setProperty("policyQualifier", "https://sede.administracion.gob.es/politica_de_firma_anexo_1.pdf")
        }

        val signatureBytes: ByteArray
        try {
            val libraryForm = AOCAdESSigner()
            Log2.report(docToSign, "239847293847")
            // The request text is signed as UTF-8 bytes, so the backend must decode it with the
            // same charset to match the signature.
            val docToSignBytes = docToSign.toByteArray(Charsets.UTF_8)
            // The card does the private key operation at this point, so a wrong PIN or a locked
            // card surfaces here as an exception.
            signatureBytes = libraryForm.sign(
                docToSignBytes,
                "SHA256withRSA",
                keyEntryFinal.privateKey,
                certChainFinal,
                libPropsLatest
            )
        } catch (t: Throwable) {
            Log2.reportException("039420394802", t)

            // Only an AOException is unwrapped, and exactly three cause levels deep, with each
            // level reported on the way. For example, AOException → A → B → BadPinException gives
            // BadPinException. A shorter chain, or a different exception type, yields null and
            // falls to the else branch.
            when (val cause = (t as? AOException)?.cause?.also { Log2.reportException("2938479283", it) }
                ?.cause?.also { Log2.reportException("938472938", it) }
                ?.cause?.also { Log2.reportException("349283402", it) }) {

                is BadPinException -> {
                    // The remaining PIN retries from the card are passed up so the caller can show
                    // them.
                    return Outcome.Failure(
                        ApiError.StatusError(cause.remainingRetries)
                    )
                }
                is AuthenticationModeLockedException -> {
                    return Outcome.Failure(
                        ApiError.NetworkError()
                    )
                }
                else -> {
                    return Outcome.Failure(
                        ApiError.MessageError(null)
                    )
                }
            }
        }

        // The returned signature is the Base64 text of the CAdES bytes, not the raw bytes.
        val signBase64 = Base64Decoder.encode(signatureBytes)
        Log2.report(signBase64, "30e90239428039")

        return Outcome.Success(
            CertReqSignatureModel(
                dnieData = certRequestConfig,
                signature = signBase64,
            )
        )
    }

    // ─── Error helpers ───────────────────────
    private fun failWithLog(error: Throwable): Outcome<CertReqSignatureModel> {
        // Logs the error, then wraps it unchanged in a Failure. Most failures before the duplicate
        // check go through here.
        Log2.info("293847293847")
        Log2.logThrowable(error)
        return Outcome.Failure(error)
    }

    /**
     * Example: a KeyStoreException caused by BurnedDnieCardException gives UnknownError. One whose
     * cause is in turn caused by MalformedMrzException or InvalidCanOrMrzException gives
     * TimeoutError. Anything else, including a non-KeyStoreException, gives MessageError with the
     * deeper cause serialized as JSON.
     */
    private fun Throwable.keyStoreError(): ApiError {
        val cause = (this as? KeyStoreException)?.cause?.also { Log2.reportException("2390847298347", it) }
        val causeDeep = cause?.cause?.also { Log2.reportException("2938472938", it) }

        return when {
            cause is BurnedDnieCardException -> ApiError.UnknownError()
            causeDeep is MalformedMrzException -> ApiError.TimeoutError()
            causeDeep is InvalidCanOrMrzException -> ApiError.TimeoutError()
            else -> ApiError.MessageError(Gson().toJson(causeDeep))
        }
    }

    /**
     * Reads the authentication certificate, which is expected on every card, and uses the birth
     * date in it to choose between two errors.
     */
    private fun KeyStore.missingSignCertificateError(): ApiError {
        Log2.debug("No hay certificado de firma 293840239")
        val authCert = try {
            getCertificate("CertAutenticacion") as? X509Certificate ?: return ApiError.MessageError(null).also {
                Log2.warn("Error raro, no ha leido el cert de autenticacion, que siempre existe 9238479283")
            }
        } catch (t: Throwable) {
            Log2.logError(t, "Missing auth certificate 293840192")
            return ApiError.MessageError(Gson().toJson(t))
        }
        // The raw extension value is handed to SubjectDirectoryAttributes to parse. A missing or
        // unparsable extension fails inside the try and returns MessageError.
        val extensionValue = authCert.getExtensionValue("2.5.29.9")
        val sda = SubjectDirectoryAttributes()
        val birthDate = try {
            sda.setDerValue(extensionValue)
            sda.subjectBirthDate
        } catch (t: Throwable) {
            Log2.logError(t, "Failed to get birthdate. Unexepected. 1290387490239")
            return ApiError.MessageError(Gson().toJson(t))
        }
        // The age is the elapsed milliseconds since birth, compared with a fixed span of about
        // 6574 days. Below it the result is ServerError (underage); otherwise it is
        // ValidationError.
        val age = System.currentTimeMillis() - birthDate.time
        // ~18 años en ms
        return if (age < 568_024_668_000L) {
            Log2.info("293847923")
            Log2.warn("Is underage")
            ApiError.ServerError()
        } else {
            Log2.info("230940239")
            Log2.warn("Error: DnieCreatedWhenUnderageButUserIsUpperAgeException")
            ApiError.ValidationError()
        }
    }

    /** Reads the card for the viewer with the CAN: one Result, the card data or the failure. */
    fun readDniForViewerCoroutine(can: String, tag: Tag) = flow { DnieReadForViewerCoroutine(this@DnieAuthRepositoryImpl, can, tag)(this) }
}
