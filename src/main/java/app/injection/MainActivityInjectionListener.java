/*
 * Injects the main activity once its context is available: the injected flag is set first, then
 * the activity's component, cast to MainActivityInjector, injects the activity cast to
 * MainActivity, which throws ClassCastException for any other host.
 */
package app.injection;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;
import es.allalia.ceres.certificadoDigitalFNMT.MainActivity;

public final class MainActivityInjectionListener implements OnContextAvailableListener {
  public final InjectableComponentActivity activity;

  public MainActivityInjectionListener(InjectableComponentActivity activity) {
    this.activity = activity;
  }

  @Override
  public final void onContextAvailable(Context context) {
    if (!activity.injected) {
      activity.injected = true;
      ((MainActivityInjector) activity.generatedComponent()).inject(((MainActivity) activity));
    }
  }
}
