package feature;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.AlertsActivity;

/**
 * Base of AlertsActivity that Hilt generates: it injects the activity as soon as a context is
 * available and gives it the graph's view model factory. The component manager is created on
 * first request.
 */
public abstract class HiltAlertsActivity extends BaseActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  public HiltAlertsActivity() {
    // Registered in the constructor, so injection happens before onCreate runs.
    addOnContextAvailableListener(context -> inject());
  }

  @Override
  public final Object generatedComponent() {
    // Double-checked locking creates the manager once across threads.
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  /** The flag makes injection run at most once per activity. */
  protected void inject() {
    if (!injected) {
      injected = true;
      ((FeatureInjector) generatedComponent()).injectAlertsActivity((AlertsActivity) this);
    }
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
