package app.brarelor;

import androidx.lifecycle.j0_2;

import base.BaseActivity;

import hd.b_2;

/**
 * The constructor registers the injection listener, so subclasses are injected before their fields
 * are used.
 */
public abstract class HiltCertificatesListActivity extends BaseActivity implements b_2 {

    public volatile dagger.hilt.android.internal.managers.a_2 componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    public HiltCertificatesListActivity() {
        addOnContextAvailableListener(new OnContextAvailableListenerImpl(this));
    }

    @Override
    public final Object a() {
        // Double-checked locking. The volatile field lets other threads see a fully built manager,
        // and the lock ensures only one manager is created.
        if (componentManager == null) {
            synchronized (this.componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.a_2(this);
                }
            }
        }
        return componentManager.a();
    }

    @Override
    public final j0_2.b_2 getDefaultViewModelProviderFactory() {
        j0_2.b_2 factory = ed.a_2.a(this, super.getDefaultViewModelProviderFactory());
        return factory;
    }
}
