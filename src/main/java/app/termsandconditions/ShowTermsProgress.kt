/*
 * Sets loading to true when the terms request flow starts being collected.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class ShowTermsProgress(private val viewModel: TermsAndConditionsViewModel) {

    suspend fun invoke() {
        viewModel.setLoading(true)
    }

}
