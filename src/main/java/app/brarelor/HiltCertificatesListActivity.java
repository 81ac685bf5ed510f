/*
 * Builds a single ActivityComponentManager lazily and has the activity injected once its context
 * becomes available. The constructor registers OnContextAvailableListenerImpl, which calls
 * generatedComponent() and sets injected. The default view model factory from the superclass is
 * wrapped by DefaultViewModelFactories.getActivityFactory.
 */
package app.brarelor;

import androidx.lifecycle.ViewModelProvider;

import base.BaseActivity;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class HiltCertificatesListActivity extends BaseActivity implements GeneratedComponentManager<Object> {

    /**
     * Volatile so that the double-checked lock in generatedComponent() hands a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltCertificatesListActivity() {
        addOnContextAvailableListener(new OnContextAvailableListenerImpl(this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (componentManager == null) {
                    componentManager = new ActivityComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        ViewModelProvider.Factory factory = DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }
}
