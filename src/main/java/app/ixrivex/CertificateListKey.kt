/*
 * Supplies the lazy list's content type for each index; every index in range yields null.
 */
package app.ixrivex

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate

class CertificateListKey(
    val certificates: List<ImportedCertificate>
) : (Int) -> Any? {
    override fun invoke(index: Int): Any? {
        certificates[index]
        return null
    }
}
