package certrequest;

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_request.CertificateRequestActivity;

/** Injects the dependencies of the certificate request activity. */
public interface ValidationTypeInjector {
  /**
   * Called at most once per activity, from HiltCertificateRequestActivity when the activity's
   * context becomes available.
   */
  void injectCertificateRequestActivity(CertificateRequestActivity activity);
}
