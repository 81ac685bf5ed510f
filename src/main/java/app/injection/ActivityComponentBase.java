package app.injection;

import generated.ComponentProvider;

/**
 * The activity-level component type. It also implements ApplicationInjector, so it can inject the
 * application.
 */
public abstract class ActivityComponentBase
    implements dagger.hilt.android.internal.managers.c_2.a_2, ComponentProvider, ApplicationInjector {
}
