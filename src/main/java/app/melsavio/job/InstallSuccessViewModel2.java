package app.melsavio.job;

import androidx.lifecycle.ViewModel;

import app.model.AppointmentType;
import app.model.cert.VideoidRatingSummary;
import app.onboarding.AnalyticsManager;
import app.onboarding.CertRequestTimerState;
import app.remote.flows.RemoteConfigHolder;

/**
 * State of the install success screen (InstallCertificateSuccessView), implemented by
 * InstallSuccessViewModel: whether the screen should close, and the managers of the rating and
 * review prompts it may show.
 */
public abstract class InstallSuccessViewModel2 extends ViewModel {
    public abstract boolean isVisible();

    public abstract void setVisible(boolean value);

    public abstract CertRequestTimerState getReviewManager();

    public abstract AnalyticsManager getAnalyticsManager();

    public abstract RemoteConfigHolder getRemoteConfigManager();

    /** Null only where the implementation has no answer. */
    public abstract Boolean shouldShowRating(AppointmentType appointmentType, VideoidRatingSummary ratingSummary);
}
