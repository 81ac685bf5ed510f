/*
 * Declares the call that HiltContextListener uses, after a cast, to inject a HomeActivity.
 */
package app.home;

import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity;

public interface HomeActivityInjector {
  void injectHomeActivity(HomeActivity activity);
}
