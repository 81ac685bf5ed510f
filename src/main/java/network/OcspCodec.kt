package network

import app.model.CertificateStatus
import org.bouncycastle.asn1.ASN1IA5String
import org.bouncycastle.asn1.x509.AccessDescription
import org.bouncycastle.asn1.x509.AuthorityInformationAccess
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder
import org.bouncycastle.cert.ocsp.BasicOCSPResp
import org.bouncycastle.cert.ocsp.CertificateID
import org.bouncycastle.cert.ocsp.OCSPException
import org.bouncycastle.cert.ocsp.OCSPReqBuilder
import org.bouncycastle.cert.ocsp.OCSPResp
import org.bouncycastle.cert.ocsp.RevokedStatus
import org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import java.security.cert.X509Certificate

/**
 * The DER side of an OCSP check (RFC 6960), with BouncyCastle: the responder address a
 * certificate names, the request about it, and the status read from the answer once the issuer's
 * signature on it (or that of an OCSP-signing responder certificate the issuer signed) verifies.
 */
class OcspCodec {

    /** The OCSP address in the certificate's Authority Information Access, or null. */
    fun responderUrl(certificate: X509Certificate): String? =
        AuthorityInformationAccess.fromExtensions(JcaX509CertificateHolder(certificate).extensions)
            ?.accessDescriptions
            ?.firstOrNull { it.accessMethod == AccessDescription.id_ad_ocsp && it.accessLocation.tagNo == GeneralName.uniformResourceIdentifier }
            ?.let { ASN1IA5String.getInstance(it.accessLocation.name).string }

    fun certificateId(certificate: X509Certificate, issuer: X509Certificate): CertificateID =
        CertificateID(JcaDigestCalculatorProviderBuilder().build().get(CertificateID.HASH_SHA1), JcaX509CertificateHolder(issuer), certificate.serialNumber)

    fun encodeRequest(id: CertificateID): ByteArray = OCSPReqBuilder().addRequest(id).build().encoded

    /** ACTIVE for good, REVOKED, or UNDEFINED when the responder does not know the certificate. */
    fun decodeStatus(response: ByteArray, id: CertificateID, issuer: X509Certificate): CertificateStatus {
        val answer = OCSPResp(response)
        if (answer.status != OCSPResp.SUCCESSFUL) throw OCSPException("OCSP responder answered status ${answer.status}")
        val basic = answer.responseObject as BasicOCSPResp
        val issuerKey = JcaContentVerifierProviderBuilder().build(issuer.publicKey)
        val signers = listOf(issuerKey) + basic.certs
            .filter { ExtendedKeyUsage.fromExtensions(it.extensions)?.hasKeyPurposeId(KeyPurposeId.id_kp_OCSPSigning) == true }
            .filter { it.isSignatureValid(issuerKey) }.map { JcaContentVerifierProviderBuilder().build(it) }
        if (signers.none { basic.isSignatureValid(it) }) throw OCSPException("OCSP answer not signed for ${issuer.subjectX500Principal}")
        val single = basic.responses.firstOrNull { it.certID == id } ?: throw OCSPException("OCSP answer without the certificate asked")
        return when (single.certStatus) {
            null -> CertificateStatus.ACTIVE
            is RevokedStatus -> CertificateStatus.REVOKED
            else -> CertificateStatus.UNDEFINED
        }
    }
}
