/*
 * Downloads the terms PDF from the given URL through the view model's repository, turning loading
 * on at start and off on failure, and hands each result to PdfPagesCollector.
 */
package app.termsandconditions

import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class DownloadPdfCoroutine(private val viewModel: TermsAndConditionsViewModel, private val pdfUrl: String) {

    suspend fun run() {
        // catch only sees upstream failures, so an exception thrown inside PdfPagesCollector is
        // not handled here.
        viewModel.certificateRepository.downloadPdf(pdfUrl)
            .onStart { ShowDownloadProgress(viewModel).invoke() }
            .catch { HideDownloadProgress(viewModel).invoke(it) }
            .collect(PdfPagesCollector(viewModel))
    }

}
