/*
 * A no-argument callback that, by the flag fixed at construction, either pops the back stack to
 * TalroNiaMapListScreen or calls onDismiss instead.
 */
package app.office.ui

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

//Conditional navigation action based on a flag
class ConditionalNavigationAction(
    private val showSheet: Boolean,
    private val controller: NavigationRouter,
    private val onDismiss: () -> Unit
) : () -> Unit {
    override fun invoke() {
        if (showSheet) {
            controller.popBackStack(AppScreen.CertificateFlow.TalroNiaMapListScreen.INSTANCE, null)
        } else {
            onDismiss()
        }
    }
}
