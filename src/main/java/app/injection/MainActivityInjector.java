package app.injection;

import es.allalia.ceres.certificadoDigitalFNMT.MainActivity;

/** Injects the dependencies of the main activity. */
public interface MainActivityInjector {
  /**
   * Called at most once per activity, from MainActivityInjectionListener.
   */
  void inject(MainActivity activity);
}
