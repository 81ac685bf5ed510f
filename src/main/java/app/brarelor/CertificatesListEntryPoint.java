/*
 * Lets the generated component be cast to this type so it can inject a CertificatesListActivity.
 */
package app.brarelor;

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity;

public interface CertificatesListEntryPoint {
    void injectActivity(CertificatesListActivity activity);
}
