/*
 * Turns loading off when the terms request flow throws before a result reaches the collector.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class HideTermsProgress(private val viewModel: TermsAndConditionsViewModel) {

    suspend fun invoke(cause: Throwable) {
        viewModel.setLoading(false)
    }

}
