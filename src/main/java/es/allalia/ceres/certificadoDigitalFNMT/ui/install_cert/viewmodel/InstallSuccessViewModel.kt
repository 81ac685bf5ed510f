/*
 * Backs an install success screen. It exposes a Compose visibility flag and its injected managers,
 * and decides at most once per instance whether to offer a rating after a video-call appointment,
 * by checking the summary's attempts and durations against remote-config limits.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.install_cert.viewmodel

import androidx.compose.runtime.MutableState
import androidx.compose.runtime.mutableStateOf

import app.melsavio.job.InstallSuccessViewModel2

import app.model.AppointmentType
import app.model.cert.VideoidRatingSummary

import app.onboarding.AnalyticsManager
import app.onboarding.CertRequestTimerState

import app.remote.flows.RemoteConfigHolder

import timber.log.Timber

class InstallSuccessViewModel(
    fnmtReviewManager: CertRequestTimerState,
    analyticsManager: AnalyticsManager,
    remoteConfigManager: RemoteConfigHolder
) : InstallSuccessViewModel2() {

    private var ratingRequested = false
    private val reviewManager = fnmtReviewManager
    private val analyticsManager = analyticsManager
    private val remoteConfigManager: RemoteConfigHolder = remoteConfigManager
    private val visible: MutableState<Boolean> = mutableStateOf(false)

    override fun isVisible(): Boolean {
        return visible.value
    }

    override fun getReviewManager(): CertRequestTimerState {
        return reviewManager
    }

    override fun getAnalyticsManager(): AnalyticsManager {
        return analyticsManager
    }

    override fun getRemoteConfigManager(): RemoteConfigHolder {
        return remoteConfigManager
    }

    override fun setVisible(value: Boolean) {
        visible.value = value
    }

    override fun shouldShowRating(
        appointmentType: AppointmentType,
        ratingSummary: VideoidRatingSummary
    ): Boolean? {
        // The flag is set before any check, so only the first call can return true, and every
        // later call returns false. Despite the nullable type, only true or false is returned.
        if (ratingRequested) return false else {
            ratingRequested = true
            if (appointmentType != AppointmentType.VIDEOCALL)
                return false
            else {
                val ratingOnVideoidRemoteConfig = remoteConfigManager.config?.ratingOnVideoid
                if (ratingOnVideoidRemoteConfig == null) {
                    // Timber.tag applies only to the next log call, the error below.
                    Timber.tag("029012930129301933874923")
                    Timber.e("Remote config is null on InstallSuccessViewModel")
                    return false
                }
                if (!ratingOnVideoidRemoteConfig.enabled) {
                    return false
                }

                // Each limit uses strict greater-than, so a value equal to its limit still allows
                // the rating.
                if (ratingSummary.identificationAttempts > ratingOnVideoidRemoteConfig.maxIdentificationAttempts)
                    return false
                // Integer division truncates: 90999 ms becomes 90 s, which passes a 90 s limit.
                if ((ratingSummary.identificationSumMillis / 1000).toInt() > ratingOnVideoidRemoteConfig.maxIdentificationTimeSeconds)
                    return false
                // 7199999 ms truncates to 1 hour, so it passes a 1 hour limit.
                if ((ratingSummary.approvalSumMillis / (1000 * 60 * 60)).toInt() > ratingOnVideoidRemoteConfig.maxApprovalTimeHours)
                    return false
                if ((ratingSummary.paymentSumMillis / 1000).toInt() > ratingOnVideoidRemoteConfig.maxPaymentTimeSeconds)
                    return false
                return true
            }
        }

    }

}
