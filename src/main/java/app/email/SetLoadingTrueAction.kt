/*
 * A no-argument callback that only sets loading to true. Unlike the clear-error actions, it leaves
 * the current error untouched.
 */
package app.email

import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel

class SetLoadingTrueAction(private val viewModel: EmailConfirmedViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.setLoading(true)
    }
}
