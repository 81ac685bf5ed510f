package app.certdetails;

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.CertificateRequest;
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate;

import app.ui.error.ErrorViewModel;

import app.onboarding.NavigationRouter;

import java.util.List;

/**
 * View model exposing certificate lists and state flags.
 */
public abstract class CertificatesViewModel extends ErrorViewModel
{

    /**
     * Sets the view state.
     * @param state New state.
     */
    public abstract void setState(NavigationRouter state);

    /**
     * Returns a list of imported certificates.
     * @return List of imported certificates.
     */
    public abstract List<ImportedCertificate> getImportedCertificates();

    /**
     * Returns a list of certificate requests.
     * @return List of certificate requests.
     */
    public abstract List<CertificateRequest> getCertificateRequests();

    /**
     * Whether a certificate is being imported.
     * @return Whether it is being imported.
     */
    public abstract boolean isImporting();

    /**
     * Whether a certificate is being requested.
     * @return Whether it is being requested.
     */
    public abstract boolean isRequesting();

    /**
     * Whether data is being loaded.
     * @return Whether it is loading.
     */
    public abstract boolean isLoading();

    /**
     * Method to set the loading value.
     * @param isLoading is Loading value.
     */
    public abstract void setLoading(boolean isLoading);

    /**
     * Refreshes the data.
     */
    public abstract void refresh();
}
