/*
 * Injects the wrapped activity once its context becomes available, using the component returned by
 * generatedComponent().
 */
package app.brarelor;

import android.content.Context;

import androidx.activity.contextaware.OnContextAvailableListener;

import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_list.CertificatesListActivity;

public final class OnContextAvailableListenerImpl implements OnContextAvailableListener {

    public final HiltCertificatesListActivity activity;

    public OnContextAvailableListenerImpl(HiltCertificatesListActivity hiltCertificatesListActivity) {
        this.activity = hiltCertificatesListActivity;
    }

    @Override
    public final void onContextAvailable(Context context) {
        // The injected flag makes repeat callbacks do nothing, so each activity instance is
        // injected at most once.
        if (!this.activity.injected) {
            this.activity.injected = true;
            CertificatesListEntryPoint certificatesListEntryPoint = (CertificatesListEntryPoint) this.activity.generatedComponent();
            HiltCertificatesListActivity hiltCertificatesListActivity = this.activity;
            // This cast needs the runtime activity to be a CertificatesListActivity; any other
            // subclass fails here with ClassCastException.
            certificatesListEntryPoint.injectActivity((CertificatesListActivity) hiltCertificatesListActivity);
        }
    }
}
