package feature;

import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.AlertsActivity;

/** Injects the dependencies of the alerts activity. */
public interface FeatureInjector {
  /**
   * Called at most once per activity, from HiltAlertsActivity when the activity's
   * context becomes available.
   */
  void injectAlertsActivity(AlertsActivity activity);
}
