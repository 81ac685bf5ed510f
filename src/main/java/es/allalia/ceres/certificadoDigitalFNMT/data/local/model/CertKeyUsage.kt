/*
 * Holds three certificate key-usage flags, each false unless set explicitly.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

@Keep
data class CertKeyUsage(
    val digitalSignature: Boolean = false,
    val nonRepudiation: Boolean = false,
    val dataEncipherment: Boolean = false
)
