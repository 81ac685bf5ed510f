/*
 * Turns the view model's loading indicator off when the PDF download flow fails.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class HideDownloadProgress(private val viewModel: TermsAndConditionsViewModel) {

    suspend fun invoke(cause: Throwable) {
        viewModel.setLoading(false)
    }

}
