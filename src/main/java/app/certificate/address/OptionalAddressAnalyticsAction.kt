/*
 * Records a screen view for the optional address step under the default origin, then continues
 * through onContinue.
 */
package app.certificate.address

import app.analytics.trackScreen
import app.ui.error.NavigationOrigin

class OptionalAddressAnalyticsAction(
    private val onContinue: () -> Unit
) : () -> Unit {

    override fun invoke() {
        trackScreen(NavigationOrigin.Default, "DnieOptionalAddressView")
        onContinue()
    }
}
