package app.injection;

import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp;

/** Injects the dependencies of the application. */
public interface ApplicationInjector {
  /**
   * Called once from CertApplicationBase.onCreate, with the application itself as the argument.
   */
  void inject(FnmtCertrequestApp application);
}
