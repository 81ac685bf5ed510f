package app.certificate.address

import app.ui.error.ErrorViewModel
import app.model.AnalyticsEvent

class OptionalAddressAnalyticsAction(
    private val onContinue: () -> Unit
) : () -> Unit {

    /**
     * Unlike last-step tracking, there is no demo-mode check here. The view is logged before
     * continuing.
     */
    override fun invoke() {
        ErrorViewModel.trackScreen(
            AnalyticsEvent.NavigationOrigin.DEFAULT,
            mapOf("screen" to "DnieOptionalAddressView")
        )
        onContinue()
    }
}
