/*
 * When invoked, pops the back stack to the certificate import summary screen, passing null as the
 * second argument.
 */
package app.eldaren

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

class ViewModelActionLambda(private val router: NavigationRouter) : () -> Unit {
    override fun invoke() {
        router.popBackStack(AppScreen.CertificateImportFlow.CertificateImportSummaryScreen.INSTANCE, null)
    }
}
