package app.certdetails;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import app.ui.error.ErrorViewModel;

import app.model.CertificateCategory;

import onboarding.OnboardingType;

/**
 * Request actions are looked up by onboarding type and remove actions by certificate; both yield a
 * CertificateCategory.
 */
public abstract class CertificateActionsViewModel extends ErrorViewModel
{

    /**
     * Returns the request action for the given onboarding type.
     */
    public abstract CertificateCategory getRequestAction(OnboardingType onboardingType);

    /**
     * Returns the remove action for the given certificate.
     */
    public abstract CertificateCategory getRemoveAction(ImportedCertificate certificate);

}
