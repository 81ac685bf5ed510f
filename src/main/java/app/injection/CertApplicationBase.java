/*
 * Application base that owns the app-wide component and injects the application into it once.
 * componentManager builds that component through the supplier, binding an ApplicationContextModule
 * to this instance, and onCreate casts it to ApplicationInjector to inject before the rest of
 * startup runs.
 */
package app.injection;

import android.app.Application;

import dagger.hilt.android.internal.managers.ApplicationComponentManager;
import dagger.hilt.android.internal.managers.ComponentSupplier;
import dagger.hilt.android.internal.modules.ApplicationContextModule;
import dagger.hilt.internal.GeneratedComponentManager;
import es.allalia.ceres.certificadoDigitalFNMT.FnmtCertrequestApp;

public abstract class CertApplicationBase extends Application implements GeneratedComponentManager<Object> {
  public final ApplicationComponentManager componentManager =
      new ApplicationComponentManager(
          new ComponentSupplier() {
            @Override
            public Object get() {
              return DaggerApplicationComponent.builder()
                  .applicationContextModule(new ApplicationContextModule(CertApplicationBase.this))
                  .build();
            }
          });

  /**
   * Keeps onCreate from injecting twice on the same instance.
   */
  public boolean injected = false;

  @Override
  public final Object generatedComponent() {
    return componentManager.generatedComponent();
  }

  @Override
  public void onCreate() {
    if (!injected) {
      injected = true;
      ((ApplicationInjector) generatedComponent()).inject(((FnmtCertrequestApp) this));
    }
    super.onCreate();
  }
}
