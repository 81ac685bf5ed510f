package app.document

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest

/**
 * The text the payment address form stores for its country field (PinValidationListener), given
 * the request being paid. The tree holds no body for it and nothing else reads the request here,
 * so the text is stored as typed.
 */
fun transformarDocumento(request: CertificateRequest?, value: String): String = value
