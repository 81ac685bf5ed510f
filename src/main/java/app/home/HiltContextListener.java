/*
 * Holds the activity whose injected flag and component the context callback uses.
 */
package app.home;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import es.allalia.ceres.certificadoDigitalFNMT.ui.home.HomeActivity;

/**
 * Injects the home activity once, as soon as its context becomes available.
 */
public final class HiltContextListener implements OnContextAvailableListener {
    public final HiltActivityBase activity;

    public HiltContextListener(HiltActivityBase activity) {
        this.activity = activity;
    }

    @Override
    public void onContextAvailable(Context context) {
        // The flag is set before injecting, so later callbacks skip injection. The casts throw
        // ClassCastException if the component is not a HomeActivityInjector or the activity is not
        // a HomeActivity.
        if (!this.activity.injected) {
            this.activity.injected = true;
            ((HomeActivityInjector) this.activity.generatedComponent())
                    .injectHomeActivity((HomeActivity) this.activity);
        }
    }
}
