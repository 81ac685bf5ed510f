/*
 * Runs injection for an InjectableActivity when its context becomes available: it checks and sets
 * the activity's injected flag, then casts the activity's component to InsecureActivityInjector
 * and calls inject().
 */
package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import es.allalia.ceres.certificadoDigitalFNMT.InsecureAppActivity;

public final class ActivityInjectionListener implements OnContextAvailableListener {
  public final InjectableActivity activity;

  public ActivityInjectionListener(InjectableActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      // Set before injecting, so any later context callback skips injection.
      activity.injected = true;
      InsecureActivityInjector injector = (InsecureActivityInjector) activity.generatedComponent();
      // Fails if the host is not an InsecureAppActivity.
      InsecureAppActivity insecureAppActivity = (InsecureAppActivity) activity;
      injector.inject();
    }
  }
}
