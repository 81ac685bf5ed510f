/*
 * When invoked, asks the view model to refresh its certificates.
 */
package app.eldaren

import eldaren.tasks.EldaRenViewModel

class RefreshCertsLambda(private val viewModel: EldaRenViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.refreshCerts()
    }
}
