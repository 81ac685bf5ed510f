/*
 * Acts as a small certificate authority built from three resource certificates and the private
 * keys read from PEM files in keyDir, which keys matches to each certificate. issue checks the
 * CSR's signature and signs an end-entity certificate with the representation or users CA. That
 * certificate is valid from a minute before now for two years, has a random positive serial and
 * carries an OCSP address, and its serial is recorded in issued. revoke stamps a serial with the
 * current date, and ocsp reads the same map under the same lock: a recorded serial with no date is
 * good, one with a date is revoked, and an absent one is unknown through the UNKNOWN sentinel.
 * ocsp signs its answer with the first of the two issuing CAs that matches every requested ID, and
 * otherwise returns UNAUTHORIZED. The companion's helpers load, write and generate keys and build
 * CA certificates.
 */
package standin

import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x509.AccessDescription
import org.bouncycastle.asn1.x509.AuthorityInformationAccess
import org.bouncycastle.asn1.x509.BasicConstraints
import org.bouncycastle.asn1.x509.ExtendedKeyUsage
import org.bouncycastle.asn1.x509.Extension
import org.bouncycastle.asn1.x509.GeneralName
import org.bouncycastle.asn1.x509.GeneralNames
import org.bouncycastle.asn1.x509.KeyPurposeId
import org.bouncycastle.asn1.x509.KeyUsage
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.jcajce.JcaX509CertificateHolder
import org.bouncycastle.cert.jcajce.JcaX509ExtensionUtils
import org.bouncycastle.cert.jcajce.JcaX509v3CertificateBuilder
import org.bouncycastle.cert.ocsp.BasicOCSPRespBuilder
import org.bouncycastle.cert.ocsp.CertificateStatus
import org.bouncycastle.cert.ocsp.OCSPReq
import org.bouncycastle.cert.ocsp.OCSPResp
import org.bouncycastle.cert.ocsp.OCSPRespBuilder
import org.bouncycastle.cert.ocsp.RespID
import org.bouncycastle.cert.ocsp.RevokedStatus
import org.bouncycastle.cert.ocsp.UnknownStatus
import org.bouncycastle.cms.CMSProcessableByteArray
import org.bouncycastle.cms.CMSSignedDataGenerator
import org.bouncycastle.openssl.PEMKeyPair
import org.bouncycastle.openssl.PEMParser
import org.bouncycastle.openssl.jcajce.JcaPEMKeyConverter
import org.bouncycastle.openssl.jcajce.JcaPEMWriter
import org.bouncycastle.operator.jcajce.JcaContentSignerBuilder
import org.bouncycastle.operator.jcajce.JcaDigestCalculatorProviderBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import org.bouncycastle.asn1.pkcs.PrivateKeyInfo
import org.bouncycastle.cert.jcajce.JcaCertStore
import java.io.File
import java.math.BigInteger
import java.security.KeyPair
import java.security.KeyPairGenerator
import java.security.PrivateKey
import java.security.PublicKey
import java.security.SecureRandom
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.util.Date

/**
 * The stand-in server's test CA. Its certificates are the app's resources rootCerts/<name>.cer
 * (the names app/certs/CertificateChains loads); the keys of the three that sign (the root, the
 * users CA for personal certificates, the representation CA for representatives) are PEM files
 * in stubs/server/ca. MakeTestCa made both once. Issues X.509 certificates for CSRs and answers
 * OCSP requests for what it issued.
 */
class TestCa(keyDir: File) {
    val root: X509Certificate = resourceCert(ROOT)
    val users: X509Certificate = resourceCert(USERS)
    val representation: X509Certificate = resourceCert(REPRESENTATION)
    private val keys: Map<X509Certificate, PrivateKey> = mapOf(
        root to readKey(File(keyDir, "$ROOT.key.pem")),
        users to readKey(File(keyDir, "$USERS.key.pem")),
        representation to readKey(File(keyDir, "$REPRESENTATION.key.pem")),
    )
    private val random = SecureRandom()

    /** Serial numbers issued, with their revocation date once revoked. */
    private val issued = HashMap<BigInteger, Date?>()

    /** Issues a certificate for the CSR's public key, after checking the CSR's own signature. */
    fun issue(csr: PKCS10CertificationRequest, subject: X500Name, email: String?, representative: Boolean, ocspUrl: String): X509Certificate {
        val request = JcaPKCS10CertificationRequest(csr)
        val verifier = org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(request.publicKey)
        require(csr.isSignatureValid(verifier)) { "CSR signature does not verify" }
        val issuer = if (representative) representation else users
        val now = System.currentTimeMillis()
        val serial = BigInteger(64, random).abs().add(BigInteger.ONE)
        val ext = JcaX509ExtensionUtils()
        val builder = JcaX509v3CertificateBuilder(issuer, serial, Date(now - 60_000), Date(now + 2 * 365L * 86_400_000L), subject, request.publicKey)
            .addExtension(Extension.basicConstraints, true, BasicConstraints(false))
            .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.digitalSignature or KeyUsage.nonRepudiation or KeyUsage.keyEncipherment))
            .addExtension(Extension.extendedKeyUsage, false, ExtendedKeyUsage(arrayOf(KeyPurposeId.id_kp_clientAuth, KeyPurposeId.id_kp_emailProtection)))
            .addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(request.publicKey))
            .addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(issuer))
            .addExtension(Extension.authorityInfoAccess, false, AuthorityInformationAccess(AccessDescription(AccessDescription.id_ad_ocsp, GeneralName(GeneralName.uniformResourceIdentifier, ocspUrl))))
        if (email != null) builder.addExtension(Extension.subjectAlternativeName, false, GeneralNames(GeneralName(GeneralName.rfc822Name, email)))
        val cert = sign(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keys.getValue(issuer))))
        synchronized(issued) { issued[cert.serialNumber] = null }
        return cert
    }

    fun revoke(serial: BigInteger) = synchronized(issued) { issued[serial] = Date() }

    /** The certificate with its chain up to the root, as a certs-only PKCS#7 SignedData (DER). */
    fun pkcs7(cert: X509Certificate): ByteArray {
        val issuer = if (cert.issuerX500Principal == representation.subjectX500Principal) representation else users
        val generator = CMSSignedDataGenerator()
        generator.addCertificates(JcaCertStore(listOf(cert, issuer, root)))
        return generator.generate(CMSProcessableByteArray(ByteArray(0)), false).encoded
    }

    /** Answers a DER OCSP request: good, revoked or unknown for each certificate asked. */
    fun ocsp(der: ByteArray): ByteArray {
        val request = OCSPReq(der)
        val digests = JcaDigestCalculatorProviderBuilder().build()
        val ids = request.requestList.map { it.certID }
        val issuer = listOf(users, representation).firstOrNull { ca -> ids.all { it.matchesIssuer(JcaX509CertificateHolder(ca), digests) } }
            ?: return OCSPRespBuilder().build(OCSPRespBuilder.UNAUTHORIZED, null).encoded
        val builder = BasicOCSPRespBuilder(RespID(X500Name.getInstance(issuer.subjectX500Principal.encoded)))
        for (id in ids) {
            val revoked = synchronized(issued) { if (issued.containsKey(id.serialNumber)) issued[id.serialNumber] else UNKNOWN }
            val status: CertificateStatus? = when (revoked) {
                null -> CertificateStatus.GOOD
                UNKNOWN -> UnknownStatus()
                else -> RevokedStatus(revoked, 0)
            }
            builder.addResponse(id, status, Date(), null as Date?)
        }
        val basic = builder.build(JcaContentSignerBuilder("SHA256withRSA").build(keys.getValue(issuer)), arrayOf(JcaX509CertificateHolder(issuer)), Date())
        return OCSPRespBuilder().build(OCSPRespBuilder.SUCCESSFUL, basic).encoded
    }

    companion object {
        const val ROOT = "AC_Raiz_FNMT-RCM_SHA256"
        const val USERS = "AC_FNMT_Usuarios"
        const val REPRESENTATION = "AC_Representacion"
        private val UNKNOWN = Date(0)

        fun resourceCert(name: String): X509Certificate =
            TestCa::class.java.getResourceAsStream("/rootCerts/$name.cer")!!.use {
                CertificateFactory.getInstance("X.509").generateCertificate(it) as X509Certificate
            }

        fun sign(holder: X509CertificateHolder): X509Certificate = JcaX509CertificateConverter().getCertificate(holder)

        fun readKey(file: File): PrivateKey = PEMParser(file.reader()).use {
            when (val pem = it.readObject()) {
                is PEMKeyPair -> JcaPEMKeyConverter().getKeyPair(pem).private
                else -> JcaPEMKeyConverter().getPrivateKey(pem as PrivateKeyInfo)
            }
        }

        fun writeKey(key: PrivateKey, file: File) = JcaPEMWriter(file.writer()).use { it.writeObject(key) }

        fun newKeyPair(): KeyPair = KeyPairGenerator.getInstance("RSA").apply { initialize(2048) }.generateKeyPair()

        /** A CA certificate: self-signed when issuer is null. */
        fun caCert(subject: String, key: PublicKey, issuer: X509Certificate?, issuerKey: PrivateKey): X509Certificate {
            val ext = JcaX509ExtensionUtils()
            val name = X500Name(subject)
            val builder = if (issuer == null) {
                JcaX509v3CertificateBuilder(name, BigInteger.valueOf(System.nanoTime()), Date(1735689600000L), Date(2366841600000L), name, key)
            } else {
                JcaX509v3CertificateBuilder(issuer, BigInteger.valueOf(System.nanoTime()), Date(1735689600000L), Date(2366841600000L), name, key)
                    .addExtension(Extension.authorityKeyIdentifier, false, ext.createAuthorityKeyIdentifier(issuer))
            }
            builder.addExtension(Extension.basicConstraints, true, BasicConstraints(true))
                .addExtension(Extension.keyUsage, true, KeyUsage(KeyUsage.keyCertSign or KeyUsage.cRLSign or KeyUsage.digitalSignature))
                .addExtension(Extension.subjectKeyIdentifier, false, ext.createSubjectKeyIdentifier(key))
            return sign(builder.build(JcaContentSignerBuilder("SHA256withRSA").build(issuerKey)))
        }
    }
}
