/*
 * Routes each HTTP exchange through handle, which holds the one lock that also guards the public
 * helpers, picks a handler by method and exact path, and writes the result as JSON, HTML, a 302
 * redirect or raw bytes. The handlers share the maps and lists of codes, links, tokens, server
 * dates and requests, and a code, link or session token is removed once it is used. The email,
 * office, video and payment steps call issueIfReady, so the certificate is issued as soon as the
 * last of the three flags is set, in whatever order they arrive. stateOf derives the answered
 * state from the flags in a fixed priority, with revoked first. A Failure keeps its status and
 * title, and any other Throwable becomes a 400 BAD_REQUEST; both are sent as
 * CertificateErrorResponseModel. Nothing is served until start is called, and close clears the
 * system properties that start set.
 */
package standin

import com.google.gson.Gson
import com.sun.net.httpserver.HttpExchange
import com.sun.net.httpserver.HttpServer
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateDownloadRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificateRequestWithDnieEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.CertificatesStatusRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.EmailValidationRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.OTPValidationEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.TermsAndConditionsRequestEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.ValidateEmailEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.request.VideocallTokenRausEntity
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateDownloadResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateErrorResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateRequestWithDnieResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CertificateStatusResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.CompanyResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.EmailValidationRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.OTPRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ServerDateResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.TermsAndConditionsResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.ValidateEmailResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.VideocallTokenResponseModel
import es.gob.afirma.core.signers.TriphaseData
import es.gob.afirma.signers.cades.CAdESParameters
import es.gob.afirma.signers.cades.CAdESTriPhaseSigner
import org.bouncycastle.asn1.x500.X500Name
import org.bouncycastle.asn1.x500.X500NameBuilder
import org.bouncycastle.asn1.x500.style.BCStyle
import org.bouncycastle.cert.jcajce.JcaX509CertificateConverter
import org.bouncycastle.cert.X509CertificateHolder
import org.bouncycastle.cms.CMSSignedData
import org.bouncycastle.cms.jcajce.JcaSimpleSignerInfoVerifierBuilder
import org.bouncycastle.pkcs.PKCS10CertificationRequest
import org.bouncycastle.pkcs.jcajce.JcaPKCS10CertificationRequest
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.Closeable
import java.io.File
import java.net.InetAddress
import java.net.InetSocketAddress
import java.net.URLDecoder
import java.net.URLEncoder
import java.security.SecureRandom
import java.security.Signature
import java.security.cert.CertificateFactory
import java.security.cert.X509Certificate
import java.text.SimpleDateFormat
import java.util.Base64
import java.util.Date
import java.util.Properties
import java.util.UUID
import java.util.concurrent.ExecutorService
import java.util.concurrent.Executors

/**
 * Stand-in for the issuer's servers, for tests and local runs (test code, never part of the app):
 * a small working server on 127.0.0.1 (a free port) that serves, under /mobile/, the REST API of
 * api.RequestServices, api.CertificateServices and api.OtpServices and, from the root, the
 * signing host's api.VideoCallApi and api.TriPhaseServices, in the shapes of the app's models.
 * It does the work from what it is sent: it keeps the requests (DNI/NIE, company NIF, email,
 * request code and number, CSR) and refuses a second open one for the same DNI/NIE and company;
 * it "sends" email and SMS codes (kept in [emails] and [sms], read with [lastEmailCode] and
 * [lastSmsCode]) and checks them; it moves each request on (email validated by code or by the
 * link in its email, identified by video call, by a DNIe-signed request or at an office, paid on
 * its payment page) and, once all three are done, issues a real X.509 certificate for the CSR
 * from the test CA of [TestCa]; it answers statuses, downloads (PKCS#7 with the chain), OCSP
 * checks, the server date, the terms and conditions (text, and a one-page PDF it makes), the
 * alerts ([publishAlert]), video-call tokens and session pages, and the tri-phase CAdES steps.
 * A download item's hmac is the Base64 signature (SHA256withRSA, or SHA256withECDSA for an EC
 * key), with the key of the request's CSR, of the textCondition that serverDate answered for that
 * operationDate.
 * [start] points the app at it through the system properties that ServiceComponent reads
 * ([API_URL], [SIGNING_URL]); run it alone with main (args: key folder, port).
 */
class StandInServer(keyDir: File = File(System.getProperty("basedir") ?: ".", "stubs/server/ca"), port: Int = 0) : Closeable {
    private val http = HttpServer.create(InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0)
    private val executor: ExecutorService = Executors.newFixedThreadPool(4)
    val ca = TestCa(keyDir)
    val apiUrl get() = "http://127.0.0.1:${http.address.port}/mobile/"
    val signingUrl get() = "http://127.0.0.1:${http.address.port}"

    data class Email(val to: String, val code: String?, val link: String?)
    data class Sms(val phone: String, val code: String)

    class Request(
        val code: String, val number: String, val nif: String, val companyNif: String, val name: String,
        val lastName: String, val email: String, val includeEmail: Boolean, val csr: PKCS10CertificationRequest,
    ) {
        var emailValidated = false
        var identified = false
        var paid = false
        var downloaded = false
        var revoked = false
        var cert: X509Certificate? = null
    }

    private class Failure(val status: Int, val title: String, message: String) : Exception(message)

    private val lock = Any()
    private val gson = Gson()
    private val random = SecureRandom()
    val emails = mutableListOf<Email>()
    val sms = mutableListOf<Sms>()
    private val requests = mutableListOf<Request>()
    private val emailCodes = HashMap<String, String>()
    private val validatedEmails = HashSet<String>()
    private val smsCodes = HashMap<String, String>()
    private val validatedPhones = HashSet<String>()
    private val emailLinks = HashMap<String, Request>()
    private val videoTokens = HashMap<String, Request>()
    private val serverDates = HashMap<String, String>()
    private val alerts = mutableListOf<AlertResponseModel>()

    fun start(): StandInServer {
        http.executor = executor
        http.createContext("/") { exchange -> try { handle(exchange) } finally { exchange.close() } }
        http.start()
        System.setProperty(API_URL, apiUrl)
        System.setProperty(SIGNING_URL, signingUrl)
        return this
    }

    override fun close() {
        System.clearProperty(API_URL)
        System.clearProperty(SIGNING_URL)
        http.stop(0)
        executor.shutdownNow()
    }

    fun lastEmailCode(email: String) = synchronized(lock) { emails.lastOrNull { it.to.equals(email, true) && it.code != null }?.code }
    fun lastEmailLink(email: String) = synchronized(lock) { emails.lastOrNull { it.to.equals(email, true) && it.link != null }?.link }
    fun lastSmsCode(phone: String) = synchronized(lock) { sms.lastOrNull { it.phone == phone }?.code }

    /** Identity proven in person at an office (done by the office's staff, not through the app). */
    fun identifyAtOffice(requestCode: String) = synchronized(lock) { find(requestCode).also { it.identified = true; issueIfReady(it) } }

    fun revoke(requestCode: String) = synchronized(lock) {
        find(requestCode).also { request -> request.revoked = true; request.cert?.let { ca.revoke(it.serialNumber) } }
    }

    fun status(requestCode: String) = synchronized(lock) { stateOf(find(requestCode)) }

    fun publishAlert(title: String, message: String) = synchronized(lock) {
        alerts += AlertResponseModel((alerts.size + 1).toString(), message, title, message, dateFormat().format(Date()), true)
    }

    private fun find(requestCode: String) = requests.firstOrNull { it.code == requestCode } ?: throw Failure(404, "NOT_FOUND", "No request $requestCode")

    private fun handle(exchange: HttpExchange) {
        val path = exchange.requestURI.path
        val post = exchange.requestMethod == "POST"
        try {
            synchronized(lock) {
                when {
                    post && path == "/mobile/email/validation" -> json(exchange, sendEmailCode(read(exchange)))
                    post && path == "/mobile/email/validate" -> json(exchange, validateEmail(read(exchange)))
                    post && path == "/mobile/request" -> json(exchange, requestCertificate(read(exchange)))
                    post && path == "/mobile/request/dnie" -> json(exchange, requestWithDnie(read(exchange)))
                    !post && path == "/mobile/email/confirm" -> redirect(exchange, confirmEmailLink(query(exchange)["token"].orEmpty()))
                    post && path == "/mobile/termsAndConditions" -> json(exchange, terms(read(exchange)))
                    !post && path == "/mobile/termsAndConditions/pdf" -> send(exchange, 200, "application/pdf", termsPdf(query(exchange)))
                    !post && path == "/mobile/serverDate" -> json(exchange, serverDate())
                    !post && path == "/mobile/alerts" -> json(exchange, alerts.lastOrNull() ?: AlertResponseModel())
                    post && path == "/mobile/status" -> json(exchange, statuses(read(exchange)))
                    post && path == "/mobile/download" -> json(exchange, download(read(exchange)))
                    post && path == "/mobile/otp/request" -> json(exchange, sendSmsCode(read(exchange)))
                    post && path == "/mobile/otp/validate" -> json(exchange, validatePhone(read(exchange)))
                    post && path == "/mobile/ocsp" -> send(exchange, 200, "application/ocsp-response", ca.ocsp(exchange.requestBody.readBytes()))
                    !post && path == "/mobile/payment" -> html(exchange, paymentPage(query(exchange)))
                    post && path == "/mobile/payment" -> redirect(exchange, pay(form(exchange)))
                    post && path == "/videoid/token" -> json(exchange, videoToken(exchange, read<VideocallTokenEntity>(exchange).let { Triple(it.requestNumber, it.dni, "") to it.phoneNumber }))
                    post && path == "/videoid/token/raus" -> json(exchange, videoToken(exchange, read<VideocallTokenRausEntity>(exchange).let { Triple(it.requestNumber, it.nifRep, it.nifCompany) to it.mobileRep }))
                    !post && path == "/videoid/session" -> html(exchange, videoSessionPage(query(exchange)["token"].orEmpty()))
                    post && path == "/videoid/session" -> redirect(exchange, videoSessionResult(form(exchange)))
                    post && path == "/afirma-server-triphase-signer/SignatureService" -> send(exchange, 200, "text/plain", triPhase(form(exchange)).toByteArray())
                    else -> throw Failure(404, "NOT_FOUND", "No such endpoint: ${exchange.requestMethod} $path")
                }
            }
        } catch (e: Throwable) {
            val failure = e as? Failure ?: Failure(400, "BAD_REQUEST", e.toString())
            send(exchange, failure.status, "application/json",
                gson.toJson(CertificateErrorResponseModel(failure.status.toString(), failure.title, failure.message, failure.status)).toByteArray())
        }
    }

    // Email and SMS codes

    private fun sendEmailCode(body: EmailValidationRequestEntity): EmailValidationRequestResponseModel {
        require(EMAIL.matches(body.email)) { "Not an email address: ${body.email}" }
        val code = newCode()
        emailCodes[body.email.lowercase()] = code
        emails += Email(body.email, code, null)
        return EmailValidationRequestResponseModel(body.email, "SENT")
    }

    private fun validateEmail(body: ValidateEmailEntity): ValidateEmailResponseModel {
        val email = body.email.lowercase()
        // A wrong code is answered, not refused: the app reads a state other than VALIDATED.
        if (emailCodes[email] == null || emailCodes[email] != body.validationCode) return ValidateEmailResponseModel(body.email, "INVALID_CODE")
        emailCodes.remove(email)
        validatedEmails += email
        requests.filter { it.email.lowercase() == email }.forEach { it.emailValidated = true; issueIfReady(it) }
        return ValidateEmailResponseModel(body.email, "VALIDATED")
    }

    private fun confirmEmailLink(token: String): String {
        val request = emailLinks.remove(token) ?: throw Failure(404, "NOT_FOUND", "Unknown or used link")
        request.emailValidated = true
        validatedEmails += request.email.lowercase()
        issueIfReady(request)
        return "appcert://certificates.example/correo-validado?" + query(
            "lastName" to request.lastName, "email" to request.email, "dni" to request.nif,
            "requestCode" to request.code, "nifEmpresa" to request.companyNif,
        )
    }

    private fun sendSmsCode(body: OTPRequestEntity): OTPRequestResponseModel {
        require(PHONE.matches(body.phone)) { "Not a phone number: ${body.phone}" }
        val code = newCode()
        smsCodes[body.phone] = code
        sms += Sms(body.phone, code)
        return OTPRequestResponseModel(body.phone, "SENT")
    }

    private fun validatePhone(body: OTPValidationEntity): OTPRequestResponseModel {
        // A wrong code is answered, not refused: the app reads a state other than VALIDATED.
        if (smsCodes[body.phone] == null || smsCodes[body.phone] != body.validationCode) return OTPRequestResponseModel(body.phone, "INVALID_CODE")
        smsCodes.remove(body.phone)
        validatedPhones += body.phone
        return OTPRequestResponseModel(body.phone, "VALIDATED")
    }

    // Requests

    private fun requestCertificate(body: CertificateRequestEntity): CertificateRequestResponseModel {
        val request = newRequest(body.nif, body.companyRequestEntity.nifCompany, "", body.lastName, body.email, body.includedEmail, body.csr)
        val token = UUID.randomUUID().toString()
        emailLinks[token] = request
        emails += Email(body.email, null, "${apiUrl}email/confirm?token=$token")
        return CertificateRequestResponseModel(request.nif, request.lastName, request.email)
    }

    private fun requestWithDnie(body: CertificateRequestWithDnieEntity): CertificateRequestWithDnieResponseModel {
        val identification = body.signatureData.identificationData
        val signed = CMSSignedData(decode(body.signature))
        val signer = signed.signerInfos.signers.singleOrNull() ?: throw Failure(400, "INVALID_SIGNATURE", "One signer expected")
        val holder = signed.certificates.getMatches(null).firstOrNull { (it as X509CertificateHolder).let(signer.sid::match) } as? X509CertificateHolder
            ?: throw Failure(400, "INVALID_SIGNATURE", "Signer certificate missing")
        if (!signer.verify(JcaSimpleSignerInfoVerifierBuilder().build(JcaX509CertificateConverter().getCertificate(holder)))) {
            throw Failure(400, "INVALID_SIGNATURE", "Signature does not verify")
        }
        val text = String(signed.signedContent?.content as? ByteArray ?: ByteArray(0), Charsets.UTF_8)
        if (!text.contains(identification.nif, ignoreCase = true)) throw Failure(400, "INVALID_SIGNATURE", "Signed text is not for ${identification.nif}")
        val contact = body.signatureData.othersContactData
        val request = newRequest(identification.nif, body.companyRequestEntity.nifCompany, identification.name,
            listOf(identification.firstSurname, identification.secondSurname).filter { it.isNotBlank() }.joinToString(" "),
            contact.email, contact.includeEmail, body.csr)
        request.identified = true
        return CertificateRequestWithDnieResponseModel(request.code, request.number)
    }

    private fun newRequest(nif: String, companyNif: String, name: String, lastName: String, email: String, includeEmail: Boolean, csrText: String): Request {
        if (!validNif(nif)) throw Failure(400, "INVALID_NIF", "Wrong DNI/NIE: $nif")
        if (companyNif.isNotBlank() && !Regex("[A-Z][0-9]{7}[0-9A-J]").matches(companyNif.uppercase())) throw Failure(400, "INVALID_NIF", "Wrong company NIF: $companyNif")
        require(EMAIL.matches(email)) { "Not an email address: $email" }
        if (requests.any { it.nif.equals(nif, true) && it.companyNif.equals(companyNif, true) && it.cert == null && !it.revoked }) {
            throw Failure(409, "DUPLICATE_REQUEST", "An open request exists for $nif")
        }
        val csr = PKCS10CertificationRequest(decode(csrText.replace(Regex("-----[A-Z ]+-----"), "")))
        val verifier = org.bouncycastle.operator.jcajce.JcaContentVerifierProviderBuilder().build(JcaPKCS10CertificationRequest(csr).publicKey)
        if (!csr.isSignatureValid(verifier)) throw Failure(400, "INVALID_CSR", "The CSR signature does not verify")
        val request = Request(
            code = (1..9).map { random.nextInt(10) }.joinToString(""), number = (100_000_000 + requests.size + 1).toString(),
            nif = nif.uppercase(), companyNif = companyNif.uppercase(), name = name.uppercase(), lastName = lastName.trim().uppercase(),
            email = email, includeEmail = includeEmail, csr = csr,
        )
        request.emailValidated = email.lowercase() in validatedEmails
        requests += request
        return request
    }

    private fun issueIfReady(request: Request) {
        if (request.emailValidated && request.identified && request.paid && request.cert == null && !request.revoked) {
            val subject = X500NameBuilder(BCStyle.INSTANCE).apply {
                addRDN(BCStyle.C, "ES")
                if (request.companyNif.isNotBlank()) addRDN(BCStyle.ORGANIZATION_IDENTIFIER, "VATES-${request.companyNif}")
                addRDN(BCStyle.SERIALNUMBER, "IDCES-${request.nif}")
                addRDN(BCStyle.SURNAME, request.lastName)
                if (request.name.isNotBlank()) addRDN(BCStyle.GIVENNAME, request.name)
                addRDN(BCStyle.CN, listOf(request.lastName, request.name).filter { it.isNotBlank() }.joinToString(" ") + " - ${request.nif}" +
                    if (request.companyNif.isNotBlank()) " (R: ${request.companyNif})" else "")
            }.build()
            request.cert = ca.issue(request.csr, subject, request.email.takeIf { request.includeEmail }, request.companyNif.isNotBlank(), "${apiUrl}ocsp")
        }
    }

    private fun stateOf(request: Request) = when {
        request.revoked -> "REVOKED"
        request.downloaded -> "ACTIVE"
        request.cert != null -> "DOWNLOAD_READY"
        !request.emailValidated -> "PENDING_EMAIL_VALIDATION"
        !request.identified -> "PENDING_IDENTIFICATION"
        !request.paid -> "PENDING_PAYMENT"
        else -> "PENDING_VALIDATION"
    }

    private fun matching(requestCode: String, nif: String, lastName: String, companyNif: String) = requests.firstOrNull {
        it.code == requestCode && it.nif.equals(nif, true) && it.lastName == lastName.trim().uppercase() && it.companyNif.equals(companyNif, true)
    }

    private fun notFound(what: String) = CertificateErrorResponseModel("404", "NOT_FOUND", "No request matches $what", 404)

    private fun statuses(body: CertificatesStatusRequestEntity) = body.requestData.map { item ->
        val request = matching(item.requestCode, item.nif, item.lastName, item.nifCompany)
        CertificateStatusResponseModel(
            item.nif, request?.let { stateOf(it) }, request?.let { stateOf(it).lowercase().replace('_', ' ') }, request?.number,
            request?.cert?.serialNumber?.toString(16), request?.code, if (request == null) notFound(item.requestCode) else null,
            request?.companyNif?.takeIf { it.isNotBlank() }?.let { CompanyResponseModel(it, null, null) },
        )
    }

    private fun download(body: CertificateDownloadRequestEntity): List<CertificateDownloadResponseModel> {
        val textCondition = serverDates[body.operationDate] ?: throw Failure(400, "INVALID_DATE", "operationDate was not given by serverDate")
        return body.certificateData.map { item ->
            val request = matching(item.requestCode, item.nif, item.lastName, item.nifCompany)
            val cert = request?.cert
            when {
                request == null -> CertificateDownloadResponseModel(item.nif, null, notFound(item.requestCode))
                cert == null || request.revoked -> CertificateDownloadResponseModel(item.nif, null,
                    CertificateErrorResponseModel("409", stateOf(request), "Not ready for download", 409))
                !signedByRequestKey(request, textCondition, item.hmac) -> CertificateDownloadResponseModel(item.nif, null,
                    CertificateErrorResponseModel("401", "INVALID_HMAC", "hmac does not verify with the request's key", 401))
                else -> {
                    request.downloaded = true
                    CertificateDownloadResponseModel(item.nif, Base64.getEncoder().encodeToString(ca.pkcs7(cert)), null)
                }
            }
        }
    }

    private fun signedByRequestKey(request: Request, text: String, hmac: String) = runCatching {
        val key = JcaPKCS10CertificationRequest(request.csr).publicKey
        Signature.getInstance(if (key.algorithm == "EC") "SHA256withECDSA" else "SHA256withRSA").run {
            initVerify(key)
            update(text.toByteArray(Charsets.UTF_8))
            verify(decode(hmac))
        }
    }.getOrDefault(false)

    private fun serverDate(): ServerDateResponseModel {
        val operationDate = dateFormat().format(Date())
        val text = serverDates.getOrPut(operationDate) { "$operationDate ${UUID.randomUUID()}" }
        return ServerDateResponseModel(operationDate, text)
    }

    // Terms and conditions

    private fun termsLines(certificateType: String, requestType: String, processType: String): List<String> {
        if (processType !in listOf("VIDEOID", "DNIE", "PRESENCIAL")) throw Failure(400, "BAD_REQUEST", "Unknown process type $processType")
        return listOf(
            "Terms and conditions (stand-in server)",
            "Certificate type: $certificateType. Applicant: $requestType. Identification: $processType.",
            "1. The applicant states that the data given in the request are true.",
            "2. The certificate is issued for the key pair made on the applicant's device.",
            "3. The applicant keeps the private key and its password secret.",
            "4. The certificate can be revoked at any time at the applicant's request.",
        )
    }

    private fun terms(body: TermsAndConditionsRequestEntity): TermsAndConditionsResponseModel {
        val lines = termsLines(body.certificateType, body.requestType, body.processType)
        val link = "${apiUrl}termsAndConditions/pdf?" + query("certificateType" to body.certificateType, "requestType" to body.requestType, "processType" to body.processType)
        return TermsAndConditionsResponseModel(link, dateFormat().format(Date()), lines.joinToString("\n"))
    }

    private fun termsPdf(params: Map<String, String>) =
        pdf(termsLines(params["certificateType"].orEmpty(), params["requestType"].orEmpty(), params["processType"].orEmpty()))

    /** A one-page PDF with the lines in Helvetica. */
    private fun pdf(lines: List<String>): ByteArray {
        val text = lines.joinToString("", "BT /F1 11 Tf 50 790 Td 16 TL\n", "ET") {
            "(" + it.replace("\\", "\\\\").replace("(", "\\(").replace(")", "\\)") + ") Tj T*\n"
        }
        val objects = listOf(
            "<< /Type /Catalog /Pages 2 0 R >>",
            "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
            "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 595 842] /Resources << /Font << /F1 4 0 R >> >> /Contents 5 0 R >>",
            "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica /Encoding /WinAnsiEncoding >>",
            "<< /Length ${text.toByteArray(Charsets.ISO_8859_1).size} >>\nstream\n$text\nendstream",
        )
        val out = ByteArrayOutputStream()
        val offsets = ArrayList<Int>()
        out.write("%PDF-1.4\n".toByteArray())
        objects.forEachIndexed { i, body -> offsets += out.size(); out.write("${i + 1} 0 obj\n$body\nendobj\n".toByteArray(Charsets.ISO_8859_1)) }
        val xref = out.size()
        out.write(("xref\n0 ${objects.size + 1}\n0000000000 65535 f \n" + offsets.joinToString("") { "%010d 00000 n \n".format(it) } +
            "trailer\n<< /Size ${objects.size + 1} /Root 1 0 R >>\nstartxref\n$xref\n%%EOF\n").toByteArray())
        return out.toByteArray()
    }

    // Payment

    /** The page for the request given as requestCode; the other parameters are the billing data, shown as given. */
    private fun paymentPage(query: Map<String, String>): String {
        val request = find(query["requestCode"].orEmpty())
        return page("Payment", "<p>Fee for request ${request.code} (${request.nif}).</p>" +
            "<ul>" + (query - "requestCode").entries.joinToString("") { "<li>${escape(it.key)}: ${escape(it.value)}</li>" } + "</ul>" +
            "<form method='post' action='/mobile/payment'><input type='hidden' name='requestCode' value='${request.code}'>" +
            "<p>Card number <input name='card' inputmode='numeric'></p>" +
            "<button name='action' value='pay'>Pay</button> <button name='action' value='cancel'>Cancel</button></form>")
    }

    /** Ends at the result address that payment/view/PaymentWebViewClient reads: 000 paid, 900 cancelled, other codes KO. */
    private fun pay(form: Map<String, String>): String {
        val request = requests.firstOrNull { it.code == form["requestCode"] }
        val code = when {
            form["action"] == "cancel" -> "900"
            request == null || stateOf(request) != "PENDING_PAYMENT" -> "180"
            // Payment here is only this check: any card number of at least 12 digits that passes
            // the Luhn sum counts as paid, and nothing is charged, unlike a real card payment.
            !luhn(form["card"].orEmpty()) -> "101"
            else -> "000".also { request.paid = true; issueIfReady(request) }
        }
        return "https://portal.example/DescargaAppMovil/resultado-descarga?" + query("responseCode" to code, "requestCode" to form["requestCode"].orEmpty())
    }

    // Video identification

    private fun videoToken(exchange: HttpExchange, asked: Pair<Triple<String, String, String>, String>): VideocallTokenResponseModel {
        if (listOf("X-Client-Key", "X-Client-Secret", "X-App-Id").any { exchange.requestHeaders.getFirst(it).isNullOrBlank() }) {
            throw Failure(401, "UNAUTHORIZED", "Client headers missing")
        }
        val (number, nif, companyNif) = asked.first
        val request = requests.firstOrNull { (it.number == number || it.code == number) && it.nif.equals(nif, true) && it.companyNif.equals(companyNif, true) }
            ?: throw Failure(404, "NOT_FOUND", "No request $number for $nif")
        if (asked.second !in validatedPhones) throw Failure(403, "PHONE_NOT_VALIDATED", "The phone ${asked.second} has no validated SMS code")
        if (stateOf(request) != "PENDING_IDENTIFICATION") throw Failure(409, stateOf(request), "The request is not waiting for identification")
        val token = UUID.randomUUID().toString()
        videoTokens[token] = request
        return VideocallTokenResponseModel(token)
    }

    private fun videoSessionPage(token: String): String {
        val request = videoTokens[token] ?: throw Failure(404, "NOT_FOUND", "Unknown session")
        return page("Video identification", "<p>Request ${request.number}, ${request.nif} ${request.lastName}.</p>" +
            "<form method='post' action='/videoid/session'><input type='hidden' name='token' value='$token'>" +
            listOf("name", "secondLastName", "address", "city", "state").joinToString("") { "<p>$it <input name='$it'></p>" } +
            "<button name='result' value='ok'>Identity checked</button> <button name='result' value='ko'>Not checked</button></form>")
    }

    /** Ends at the result link the app reads: fnmt://fnmt-certificates/ok with the data read from the document, or /ko. */
    private fun videoSessionResult(form: Map<String, String>): String {
        val request = videoTokens.remove(form["token"].orEmpty()) ?: throw Failure(404, "NOT_FOUND", "Unknown or finished session")
        if (form["result"] != "ok") return "fnmt://fnmt-certificates/ko"
        // Identity counts as checked on whatever the form posts: no call takes place and no
        // document is examined, unlike a real video identification.
        request.identified = true
        issueIfReady(request)
        return "fnmt://fnmt-certificates/ok?" + query(*listOf("name", "secondLastName", "address", "city", "state").map { it to form[it].orEmpty() }.toTypedArray())
    }

    // Tri-phase CAdES signature: pre-sign gives the signed attributes to sign, post-sign builds the CMS.

    private fun triPhase(form: Map<String, String>): String {
        val algorithm = form["algo"] ?: "SHA256withRSA"
        if (form["format"]?.startsWith("CAdES", ignoreCase = true) != true || form["cop"] != "sign") throw Failure(400, "UNSUPPORTED", "Only CAdES sign")
        val factory = CertificateFactory.getInstance("X.509")
        val chain = form["cert"].orEmpty().split(',').map { factory.generateCertificate(ByteArrayInputStream(decode(it))) as X509Certificate }.toTypedArray()
        val document = decode(form["doc"].orEmpty())
        val extra = Properties().apply { form["params"]?.let { load(ByteArrayInputStream(decode(it))) } }
        val parameters = CAdESParameters.load(document, algorithm, extra)
        return when (form["op"]) {
            "pre" -> {
                val time = Date()
                val pre = CAdESTriPhaseSigner.preSign(chain, time, parameters)
                val sign = TriphaseData.TriSign(mapOf("PRE" to encode(pre), "TIME" to time.time.toString(), "NEED_PRE" to "true"), "1")
                encode(TriphaseData(listOf(sign), "CAdES").toString().toByteArray())
            }
            "post" -> {
                val sign = TriphaseData.parser(decode(form["session"].orEmpty())).getSign(0)
                val content = if (parameters.isContentNeeded) document else null
                encode(CAdESTriPhaseSigner.postSign(algorithm, content, chain, decode(sign.getProperty("PK1")), decode(sign.getProperty("PRE"))))
            }
            else -> throw Failure(400, "UNSUPPORTED", "Unknown operation ${form["op"]}")
        }
    }

    // HTTP plumbing

    private inline fun <reified T> read(exchange: HttpExchange): T =
        gson.fromJson(exchange.requestBody.reader(Charsets.UTF_8), T::class.java) ?: throw Failure(400, "BAD_REQUEST", "Empty body")

    private fun json(exchange: HttpExchange, body: Any) = send(exchange, 200, "application/json; charset=utf-8", gson.toJson(body).toByteArray())

    private fun html(exchange: HttpExchange, body: String) = send(exchange, 200, "text/html; charset=utf-8", body.toByteArray())

    private fun redirect(exchange: HttpExchange, location: String) {
        exchange.responseHeaders.add("Location", location)
        exchange.sendResponseHeaders(302, -1)
    }

    private fun send(exchange: HttpExchange, status: Int, type: String, body: ByteArray) {
        exchange.responseHeaders.add("Content-Type", type)
        exchange.sendResponseHeaders(status, if (body.isEmpty()) -1 else body.size.toLong())
        exchange.responseBody.write(body)
    }

    private fun escape(text: String) = text.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("'", "&#39;").replace("\"", "&quot;")

    private fun page(title: String, body: String) = "<!DOCTYPE html><html><head><meta charset='utf-8'><title>$title</title></head><body><h1>$title</h1>$body</body></html>"

    private fun parse(text: String?) = text.orEmpty().split('&').filter { it.contains('=') }.associate {
        URLDecoder.decode(it.substringBefore('='), "UTF-8") to URLDecoder.decode(it.substringAfter('='), "UTF-8")
    }

    private fun query(exchange: HttpExchange) = parse(exchange.requestURI.rawQuery)

    private fun form(exchange: HttpExchange) = parse(exchange.requestBody.readBytes().toString(Charsets.UTF_8))

    private fun query(vararg pairs: Pair<String, String>) = pairs.joinToString("&") { "${it.first}=${URLEncoder.encode(it.second, "UTF-8")}" }

    private fun newCode() = (1..6).map { random.nextInt(10) }.joinToString("")

    private fun dateFormat() = SimpleDateFormat("dd/MM/yyyy HH:mm:ss")

    companion object {
        /** The system properties that ServiceComponent's Retrofits read for their base URLs. */
        const val API_URL = "certificates.api.url"
        const val SIGNING_URL = "certificates.signing.url"
        private val EMAIL = Regex("[^@\\s]+@[^@\\s]+\\.[^@\\s]+")
        private val PHONE = Regex("\\+?[0-9]{9,15}")

        fun encode(bytes: ByteArray): String = Base64.getEncoder().encodeToString(bytes)

        /** Standard or URL-safe Base64, with or without padding and line breaks. */
        fun decode(text: String): ByteArray = Base64.getMimeDecoder().decode(text.replace('-', '+').replace('_', '/'))

        /** DNI (8 digits) or NIE (X, Y or Z and 7 digits) with its control letter. */
        fun validNif(nif: String): Boolean {
            val value = nif.uppercase()
            if (!Regex("[XYZ0-9][0-9]{7}[A-Z]").matches(value)) return false
            val number = ("XYZ".indexOf(value[0]).takeIf { it >= 0 }?.toString() ?: value.substring(0, 1)) + value.substring(1, 8)
            return "TRWAGMYFPDXBNJZSQVHLCKE"[number.toInt() % 23] == value[8]
        }

        fun luhn(card: String): Boolean {
            val digits = card.filter { it.isDigit() }
            if (digits.length < 12) return false
            return digits.reversed().mapIndexed { i, c -> (c - '0').let { if (i % 2 == 1) (it * 2).let { d -> if (d > 9) d - 9 else d } else it } }.sum() % 10 == 0
        }

        @JvmStatic
        fun main(args: Array<String>) {
            val server = StandInServer(File(args.getOrElse(0) { "stubs/server/ca" }), args.getOrElse(1) { "0" }.toInt()).start()
            println("API ${server.apiUrl}  signing ${server.signingUrl}  (Ctrl-C stops)")
            Thread.currentThread().join()
        }
    }
}
