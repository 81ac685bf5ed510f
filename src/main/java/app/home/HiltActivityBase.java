/*
 * Gives the activity a lazily built injection component and a view model factory tied to it. The
 * constructor registers a listener that injects the activity once its context is available.
 */
package app.home;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltActivityBase extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile lets the double-checked creation publish a fully built manager to other threads.
     */
    public volatile ActivityComponentManager generatedComponent = null;
    public final Object lock = new Object();

    /**
     * Set by HiltContextListener, so injection runs only once.
     */
    public boolean injected = false;

    public HiltActivityBase() {
        addOnContextAvailableListener(new HiltContextListener(this));
    }

    @Override
    public final Object generatedComponent() {
        // Lazily create the component manager with double-checked locking
        if (this.generatedComponent == null) {
            synchronized (this.lock) {
                if (this.generatedComponent == null) {
                    this.generatedComponent = new ActivityComponentManager(this);
                }
            }
        }
        return this.generatedComponent.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Wraps the activity's default factory so that view models can be created through the
        // component.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
