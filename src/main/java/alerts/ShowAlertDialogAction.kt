/*
 * Detail handler that copies the captured alert's message, version and title into the shared
 * router params and clears notShowAlertEnabled, then navigates to the new-alert screen.
 */
package alerts

import app.navigation.AppScreen
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

class ShowAlertDialogAction(
    private val navigatorManager: NavigationRouter,
    private val alert: AlertResponseModel
) : (AlertResponseModel) -> Unit {
    /**
     * Uses the constructor's alert; the argument is ignored.
     */
    override operator fun invoke(it: AlertResponseModel) {
        val params = navigatorManager.params
        params.alertMessage = alert.alertMessage
        params.alertVersion = alert.version
        params.alertTitle = alert.title
        params.notShowAlertEnabled = false
        navigatorManager.navigate(
            AppScreen.AlertFlow.NewAlertScreen.INSTANCE
        )
    }
}
