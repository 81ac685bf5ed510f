/*
 * Assigns a CertificateCategory to an imported certificate from its issuer string, and to a
 * certificate request from its onboarding type. Issuer matching is exact once the name is
 * upper-cased and trimmed, and any issuer not listed falls into OTHERS.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.viewmodel

import app.model.CertificateCategory
import app.certdetails.CertificateActionsViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import java.util.Locale
import onboarding.OnboardingType

internal class ListItemViewModel : CertificateActionsViewModel() {
    // Maps the issuer name of the certificate to its category
    override fun getRemoveAction(certificate: ImportedCertificate): CertificateCategory {
        // Locale.ROOT keeps upper-casing independent of the device locale, and trim drops only
        // outer whitespace. For example, " ac representación " becomes "AC REPRESENTACIÓN" and
        // maps to REPRESENTATIVE, while inner spacing must still match exactly.
        return when (certificate.issuer.uppercase(Locale.ROOT).trim()) {
            "FNMT CLASE 2 CA", "AC FNMT USUARIOS DESARROLLO", "AC FNMT USUARIOS",
            "AC FNMT USUARIOS PREPRODUCCIÓN", "AC PERSONAS FÍSICAS",
            "AC PERSONAS FÍSICAS DESARROLLO", "AC PERSONAS FÍSICAS PREPRODUCCIÓN" -> CertificateCategory.CITIZEN

            "AC REPRESENTACIÓN", "AC REPRESENTACIÓN DESARROLLO",
            "AC REPRESENTACIÓN PREPRODUCCIÓN" -> CertificateCategory.REPRESENTATIVE

            "AC ADMINISTRACIÓN PÚBLICA" -> CertificateCategory.PUBLIC_EMPLOYEE
            "AC ADMINISTRACIÓN PÚBLICA DESARROLLO" -> CertificateCategory.PUBLIC_EMPLOYEE
            "AC ADMINISTRACIÓN PÚBLICA PREPRODUCCIÓN" -> CertificateCategory.PUBLIC_EMPLOYEE
            "AC SECTOR PÚBLICO" -> CertificateCategory.PUBLIC_EMPLOYEE
            "AC SECTOR PÚBLICO DESARROLLO" -> CertificateCategory.PUBLIC_EMPLOYEE
            "AC SECTOR PÚBLICO PREPRODUCCIÓN" -> CertificateCategory.PUBLIC_EMPLOYEE
            "CA MPRDESARROLLO" -> CertificateCategory.PUBLIC_EMPLOYEE
            else -> CertificateCategory.OTHERS
        }
    }

    override fun getRequestAction(onboardingType: OnboardingType): CertificateCategory {
        // The when has no else branch, so it only compiles while every OnboardingType case is
        // mapped here.
        return when (onboardingType) {
            OnboardingType.CITIZEN -> CertificateCategory.CITIZEN
            OnboardingType.REPRESENTATIVE -> CertificateCategory.REPRESENTATIVE
            // ADMINISTRATIVE maps to PUBLIC_EMPLOYEE, the same category given to the
            // public-administration and public-sector issuers above.
            OnboardingType.ADMINISTRATIVE -> CertificateCategory.PUBLIC_EMPLOYEE
        }
    }
}
