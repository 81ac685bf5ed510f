package app.injection;

import generated.ComponentProvider;
import viewmodel.ViewModelFactoryHost;

/**
 * Base type of ViewModelFactoryComponent. It makes the component usable as a ProvidersSource for
 * view model factories.
 */
public abstract class ViewModelComponentBase implements ViewModelFactoryHost.ProvidersSource, ComponentProvider {
}
