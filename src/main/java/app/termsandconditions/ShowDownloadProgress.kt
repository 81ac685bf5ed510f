/*
 * Turns loading on from the PDF download flow's onStart, before the first value arrives.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class ShowDownloadProgress(private val viewModel: TermsAndConditionsViewModel) {

    suspend fun invoke() {
        viewModel.setLoading(true)
    }

}
