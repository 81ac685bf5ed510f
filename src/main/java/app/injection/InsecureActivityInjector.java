package app.injection;

/** Injects the dependencies of the insecure-app activity. */
public interface InsecureActivityInjector {
  /**
   * Takes no arguments. ActivityInjectionListener calls it at most once per activity.
   */
  void inject();
}
