/*
 * Decodes a PKCS#12 file into certificate entries, flags FNMT-issued and expired certificates, and
 * hands the result to the view model. The decode result is observed with a success and an error
 * callback. On success, the entries go through a revocation check launched in the view model's
 * scope when remote config enables OCSP. Otherwise they are marked active and published directly.
 * On failure, a keystore load error is reported as a refused password and anything else as an
 * import error.
 */
package eldaren.tasks

import android.content.ContentResolver
import app.certificate.decodePkcs12Continuation
import crypto.signing.KeyStoreLoadException
import es.allalia.ceres.certificadoDigitalFNMT.crypto.model.ParsedEntries
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTCertEntry
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel
import es.gob.afirma.core.misc.AOUtil
import java.security.cert.X509Certificate
import java.util.Date
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.launch
import app.logging.Log2
import app.model.CertificateStatus
import app.utils.observe

suspend fun decodePkcs12Coroutine(
    viewModel: EldaRenViewModel,
    filePath: String,
    password: String,
    contentResolver: ContentResolver
) {
    val flow: Flow<Result<ParsedEntries>> = flow { decodePkcs12Continuation(filePath, password, contentResolver) }
    val onSuccess: (value: ParsedEntries) -> Unit = { parsedEntries ->
        val entries = parsedEntries.entries
        val certList = mutableListOf<FNMTCertEntry>()

        for (entry in entries) {
            // Kept as a var so that the EXPIRED copy, not the original entry, is what gets added
            // to the list.
            var updatedEntry = entry
            val cert = updatedEntry.privateKeyEntry.certificate as X509Certificate
            val issuerName = AOUtil.getCN(cert.issuerDN.name)
            // A single entry whose issuer CN starts with FNMT is enough to set the flag, and
            // nothing here sets it back to false.
            if (issuerName.startsWith("FNMT")) {
                viewModel.fnmtCertFound.value = true
            }
            val cert2 = updatedEntry.privateKeyEntry.certificate as X509Certificate
            val notAfter = cert2.notAfter
            // Compared with the current time: a certificate whose notAfter was yesterday is marked
            // EXPIRED and also raises the warning.
            if (notAfter.before(Date())) {
                viewModel.showFnmtWarning.value = true
                updatedEntry = updatedEntry.copy(state = CertificateStatus.EXPIRED)
            }
            certList.add(updatedEntry)
        }

        val remoteConfig = viewModel.remoteConfigManager.remoteConfig
        val ocspEnabled = remoteConfig != null && remoteConfig.ocspEnabled

        if (ocspEnabled) {
            // The revocation check decides the final states of the entries
            val scope = viewModel.scope
            scope.launch {
                val revFlow = viewModel.certificateRepository.checkRevocation(certList)
                val onSuccessRevocation: (value: List<FNMTCertEntry>) -> Unit = { verified ->
                    viewModel.onCertificatesLoaded(verified)
                }
                // If revocation cannot be checked, the entries still load with their pre-check
                // states and the check is flagged as pending.
                val onErrorRevocation: (error: Throwable) -> Unit = {
                    viewModel.revocationPending = true
                    viewModel.onCertificatesLoaded(certList)
                }
                revFlow.observe(onNext = onSuccessRevocation, onError = onErrorRevocation)
            }
        } else {
            val updatedList = mutableListOf<FNMTCertEntry>()
            for (certEntry in certList) {
                // Only UNDEFINED states become ACTIVE, so an entry already marked EXPIRED above
                // stays EXPIRED.
                val certEntry2 = if (certEntry.state == CertificateStatus.UNDEFINED) {
                    certEntry.copy(state = CertificateStatus.ACTIVE)
                } else {
                    certEntry
                }
                updatedList.add(certEntry2)
            }
            viewModel.certificates.value = updatedList
            viewModel.setLoading(false)
        }
    }

    val onError: (error: Throwable) -> Unit = { error ->
        val logger = Log2
        var errorMessage = error.localizedMessage
        if (errorMessage == null) {
            errorMessage = ""
        }
        logger.log(errorMessage)
        // The file's keystore not opening (KeyStoreLoadException) is a wrong password.
        if (error is KeyStoreLoadException) {
            viewModel.onPasswordRefused()
        } else {
            viewModel.onImportError(error)
        }
    }

    flow.observe(onNext = onSuccess, onError = onError)
}
