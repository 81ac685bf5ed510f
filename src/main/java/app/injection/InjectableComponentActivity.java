/*
 * ComponentActivity counterpart of InjectableActivity, wired to MainActivityInjectionListener
 * instead. The component manager is created lazily on the first generatedComponent() call, and the
 * injected flag, set by the listener, stops a second injection.
 */
package app.injection;

import androidx.lifecycle.ViewModelProvider;

import androidx.activity.ComponentActivity;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class InjectableComponentActivity extends ComponentActivity implements GeneratedComponentManager<Object> {
  public volatile ActivityComponentManager componentManager;

  public final Object lock = new Object();

  public boolean injected = false;

  {
    // Instance initializers run before any subclass constructor body, so the listener is
    // registered while the activity is still being constructed, before the callback can fire.
    addOnContextAvailableListener(new MainActivityInjectionListener(this));
  }

  @Override
  public final Object generatedComponent() {
    if (componentManager == null) {
      synchronized (lock) {
        if (componentManager == null) {
          componentManager = new ActivityComponentManager(this);
        }
      }
    }
    return componentManager.generatedComponent();
  }

  @Override
  public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
    return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
  }
}
