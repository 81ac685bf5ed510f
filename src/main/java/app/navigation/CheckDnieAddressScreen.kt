package app.navigation

import androidx.compose.runtime.Composable
import app.certificate.address.OptionalAddressView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * The checkDnieAddress route: the address the card will give can be replaced by another one
 * (OptionalAddressView over DnieAddressViewModel); its continue keeps the address in the params and
 * goes on to the CAN screen (the one navigateForward names) through navigatorManager.
 */
@Composable
fun CheckDnieAddressScreen(
    onClose: () -> Unit,
    navigateForward: () -> Unit,
    navigatorManager: NavigationRouter,
) {
    OptionalAddressView(onClose = onClose, navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding)
}
