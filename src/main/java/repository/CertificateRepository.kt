package repository

import android.graphics.Bitmap
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestWithDnieResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.EmailValidationRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ServerDateResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.TermsAndConditionsResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ValidateEmailResponseModel
import kotlinx.coroutines.flow.Flow
import java.security.KeyStore

/**
 * The issuer's remote API as the view models use it (app.remote.flows.CertificateRepositoryImpl
 * over datasource.CertificateDataSource). Each member returns a cold flow that emits one Result
 * per collection; a failure (no connection, server error) comes as a failed Result.
 */
interface CertificateRepository {

    /** Sends an email code to the address, for the request made with the DNIe. */
    fun requestEmailValidation(email: String): Flow<Result<EmailValidationRequestResponseModel>>

    fun validateEmail(email: String, code: String): Flow<Result<ValidateEmailResponseModel>>

    /**
     * The request of an applicant who proves who they are at an office or by video call, with the
     * CSR (Base64 DER) of the key pair made on the device. processType is PRESENCIAL, VIDEOID or
     * DNIE, requestType F or REPR and certificateType PF1 or PJ1; nif is the company's, empty for
     * a citizen.
     */
    fun requestCertificate(
        dni: String,
        lastName: String,
        email: String,
        csr: String,
        associatedEmail: Boolean,
        processType: String,
        nif: String,
        requestType: String,
        certificateType: String,
    ): Flow<Result<CertificateRequestResponseModel>>

    /**
     * The request signed with the DNIe, as DnieViewModel sends it: certificateType carries the CSR
     * and reasonRevocation the CAdES signature (Base64) of the request text, emailType is F or
     * REPR, typeBox PF1 or PJ1 and nif the company's.
     */
    fun requestCertificate(
        certificateRequestData: CertificateRequest,
        certificateType: String,
        reasonRevocation: String,
        emailType: String,
        typeBox: String,
        nif: String,
    ): Flow<Result<CertificateRequestWithDnieResponseModel>>

    /** The requests with the status the server gives each one. */
    fun getStatuses(requests: List<CertificateRequest>): Flow<Result<List<CertificateRequest>>>

    /** The date of the operation and the text to sign with the request's key for the download. */
    fun getServerDate(): Flow<Result<ServerDateResponseModel>>

    /** The certificate issued for the request (Base64 PKCS#7 with its chain). */
    fun download(request: CertificateRequest, textToSign: String, operationDate: String): Flow<Result<String>>

    /** The entries with their state after the OCSP revocation check. */
    fun checkRevocation(certificates: List<FNMTCertEntry?>): Flow<Result<List<FNMTCertEntry>>>

    /** The imported certificates with their state after the expiry and OCSP revocation check. */
    fun verify(importedCertificates: List<Pair<ImportedCertificate, KeyStore.PrivateKeyEntry>>): Flow<Result<List<ImportedCertificate>>>

    /** processType VIDEOID, DNIE or PRESENCIAL; requestType F or REPR. */
    fun getTermsAndConditions(processType: String, requestType: String): Flow<Result<TermsAndConditionsResponseModel>>

    /** The pages of the PDF at url. */
    fun downloadPdf(url: String): Flow<Result<List<Bitmap>>>
}
