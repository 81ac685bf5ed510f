/*
 * Bundles a KeyPair with its CertificateRequest so both travel as one value.
 */
package es.allalia.ceres.certificadoDigitalFNMT.data.local.model

import androidx.annotation.Keep

import java.security.KeyPair

@Keep
data class KeyPairWithRequestData(val certificateRequestData: CertificateRequest, val keyPair: KeyPair)
