/*
 * Handles the terms response. On success it stores the operation date as the contract date,
 * publishes the HTML text and PDF link, and starts the PDF download. On failure it logs the error
 * and forwards it to onError.
 */
package app.termsandconditions

import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.TermsAndConditionsResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.flow.FlowCollector
import kotlinx.coroutines.launch
import timber.log.Timber

class TermsResponseCollector(private val viewModel: TermsAndConditionsViewModel) : FlowCollector<Result<TermsAndConditionsResponseModel>> {

    override suspend fun emit(result: Result<TermsAndConditionsResponseModel>) {
        result.getOrNull()?.let {
            viewModel.navigatorManager.defaultParams.contractDate = it.operationDate
            viewModel.termsHtml.value = it.textCondition
            // The download is launched rather than awaited, so emit returns at once. The download
            // is cancelled along with the view model's scope.
            viewModel.viewModelScope.launch { DownloadPdfCoroutine(viewModel, it.linkPdf).run() }
            viewModel.pdfUrl.value = it.linkPdf
        }
        result.exceptionOrNull()?.let {
            Timber.e("Error requesting terms and conditions:\n$it")
            viewModel.onError(it)
        }
    }

}
