/*
 * Base activity for the file-signing screen that supplies the Hilt activity component and view
 * model factory. Its constructor registers a context listener, which triggers injection once
 * through generatedComponent. generatedComponent builds the component manager on first use.
 */
package app.ixrivex;

import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.ActivityComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

public abstract class FileSignActivityBase extends base.BaseActivity implements GeneratedComponentManager {

    final public Object lock = new Object();
    /**
     * volatile so the double-checked locking in generatedComponent publishes a fully built manager
     * to other threads.
     */
    public volatile ActivityComponentManager componentManager;
    /**
     * Set by the context listener so that injection happens only on the first context-available
     * event.
     */
    public boolean injected = false;

    public FileSignActivityBase() {
        // Registered in the constructor so the listener is in place before the activity's context
        // becomes available.
        addOnContextAvailableListener(new FileSignContextListener(this));
    }

    /**
     * Lazily creates the component manager and returns its component
     */
    @Override
    public final Object generatedComponent() {
        // Checked outside the lock to skip locking once the manager is set, and again inside it so
        // racing threads create only one manager.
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
        // Wraps the default factory so that Hilt can supply dependencies to view models created
        // for this activity.
        return DefaultViewModelFactories.getActivityFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
