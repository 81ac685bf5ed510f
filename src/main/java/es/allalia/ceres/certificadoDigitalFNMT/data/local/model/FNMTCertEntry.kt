/*
 * Pairs a keystore private-key entry with its alias and a certificate status, which is UNDEFINED
 * unless given.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep
import app.model.CertificateStatus
import java.security.KeyStore

@Keep
data class FNMTCertEntry(
    val privateKeyEntry: KeyStore.PrivateKeyEntry,
    val alias: String,
    val state: CertificateStatus = CertificateStatus.UNDEFINED
)
