/*
 * Records the last-step screen view only outside demo mode and while trackedState is false, then
 * always calls onNext; e.g. in demo mode the tracking is skipped and onNext still runs.
 */
package app.certificate.address

import androidx.compose.runtime.MutableState
import app.analytics.trackScreen
import app.ui.error.NavigationOrigin
import app.onboarding.NavigationRouter

class TrackLastStepAction(
    private val dnieController: NavigationRouter,
    private val onNext: () -> Unit,
    private val trackedState: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        if (!NavigationRouter.appConfig.isDemoMode && !trackedState.value) {
            trackScreen(NavigationOrigin.Default, "DnieLastStepView")
        }
        onNext()
    }
}
