package api

import app.certificate.generateCSR
import app.certificate.generateKeyPairCoroutine
import crypto.signing.SignatureAlgorithm
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import kotlinx.coroutines.flow.Flow

/**
 * Builds a certificate request on the device and makes its key pair and CSR (PKCS#10, Base64),
 * for the request forms and the DNIe flow. Each flow emits one Result.
 */
interface CertificateRequestApi {
    fun buildRequest(
        id: Long?,
        dni: String,
        nif: String,
        name: String,
        lastName: String,
        secondLastName: String,
        email: String,
        associatedEmail: Boolean,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        validationType: String,
        requestDate: String,
        requestStatus: String,
        onboardingType: String,
    ): CertificateRequest

    fun generateKeyPair(request: CertificateRequest): Flow<Result<KeyPairWithRequestData>>

    suspend fun generateCsr(keyPairData: KeyPairWithRequestData): Flow<Result<String>>
}

/** The request and key material made with the app's own PKI helpers (RSA 2048, SHA-512). */
class CertificateRequestApiImpl : CertificateRequestApi {
    override fun buildRequest(
        id: Long?,
        dni: String,
        nif: String,
        name: String,
        lastName: String,
        secondLastName: String,
        email: String,
        associatedEmail: Boolean,
        address: String,
        city: String,
        province: String,
        country: String,
        postalCode: String,
        validationType: String,
        requestDate: String,
        requestStatus: String,
        onboardingType: String,
    ) = CertificateRequest(
        id = id ?: System.currentTimeMillis(),
        dni = dni,
        nif = nif,
        name = name,
        lastName = lastName,
        secondLastName = secondLastName,
        email = email,
        associatedEmail = associatedEmail,
        address = address,
        city = city,
        province = province,
        country = country,
        postalCode = postalCode,
        phoneNumber = "",
        algorithm = SignatureAlgorithm.SHA512_WITH_RSA.keyProperties,
        requestDate = requestDate,
        requestStatus = requestStatus,
        // Epoch milliseconds: the email link is valid for 24 hours from now.
        validSince = System.currentTimeMillis().toString(),
        validUntil = (System.currentTimeMillis() + 24 * 60 * 60 * 1000L).toString(),
        validationType = validationType,
        onboardingType = onboardingType,
    )

    override fun generateKeyPair(request: CertificateRequest) = generateKeyPairCoroutine(request)

    override suspend fun generateCsr(keyPairData: KeyPairWithRequestData) = generateCSR(keyPairData)
}
