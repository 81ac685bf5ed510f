/*
 * This does the same as SetLoadingTrueAction. It only sets loading to true and leaves any error as
 * it is.
 */
package app.email

import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class SetLoadingTrueRetryAction(private val viewModel: EmailConfirmedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(true)
    }
}
