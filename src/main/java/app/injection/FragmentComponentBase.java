package app.injection;

import bindings.FragmentBindings;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import generated.ComponentProvider;

/**
 * The fragment-level component type. Callers cast it to whichever listed interface they need.
 */
public abstract class FragmentComponentBase
    implements FragmentBindings, ActivityComponentManager.ActivityComponentBuilderEntryPoint, dagger.hilt.android.internal.managers.c_2.c_3, ComponentProvider {
}
