package app.melsavio.job

import app.model.AppointmentType
import app.model.cert.VideoidRatingSummary
import app.onboarding.AnalyticsManager
import app.onboarding.CertRequestTimerState
import app.remote.flows.RemoteConfigHolder
import app.ui.error.ErrorViewModel

/** What the install-success and review screens ask of their view model: the rating decision and its launchers. */
abstract class InstallSuccessViewModel2 : ErrorViewModel() {
    abstract fun isVisible(): Boolean
    abstract fun setVisible(value: Boolean)
    abstract fun getReviewManager(): CertRequestTimerState
    abstract fun getAnalyticsManager(): AnalyticsManager
    abstract fun getRemoteConfigManager(): RemoteConfigHolder
    abstract fun shouldShowRating(appointmentType: AppointmentType, ratingSummary: VideoidRatingSummary): Boolean?
}
