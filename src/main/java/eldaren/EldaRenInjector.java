package eldaren;

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.CertificateImportActivity;

/** Injects the dependencies of the certificate import activity. */
public interface EldaRenInjector {
  /**
   * Called at most once per activity, from HiltCertificateImportActivity when the activity's
   * context becomes available.
   */
  void injectCertificateImportActivity(CertificateImportActivity activity);
}
