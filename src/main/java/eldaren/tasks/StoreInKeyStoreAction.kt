/*
 * Completes an import by resetting the error and dialog and turning loading on. It then saves the
 * current certificates to the key store and, only after that succeeds, to settings as imported
 * certificates. A failure in either stage is logged and reported as an import error.
 */
package eldaren.tasks

import app.certificate.storeImportedCertificates
import es.allalia.ceres.certificadoDigitalFNMT.ui.cert_import.viewmodel.EldaRenViewModel
import kotlinx.coroutines.launch
import app.logging.Log2
import app.dnie.util.DocumentHelpers.Companion.toImportedCertificate
import app.utils.observe

/**
 * Clears the error, hides the dialog and starts loading, then stores the
 * certificates in the key store and afterwards in the database.
 */
class StoreInKeyStoreAction(
    private val viewModel: EldaRenViewModel
) : Function0<Unit> {
    override operator fun invoke() {
        viewModel.setError(null)
        viewModel.setDialogVisible(false)
        viewModel.setLoading(true)
        // Read once here, and this same list is used by both storage steps.
        val currentList = viewModel.getCertificates()

        viewModel.scope.launch {
            val flow = viewModel.importer.storeImportedCertificates(currentList)
            // The settings write starts in a new coroutine only after the key store write reports
            // success, so a key store failure means nothing is written to settings.
            val onSuccessInner: (value: Unit) -> Unit = {
                viewModel.scope.launch {
                    val settings = viewModel.settings
                    val mappedList = currentList.map {
                        it.toImportedCertificate()
                    }
                    val storeFlow = settings.store(*mappedList.toTypedArray())
                    // Loading ends and the password dialog opens only when both writes have
                    // succeeded, and neither error path here turns loading off.
                    val onSuccessInnerInner: (value: Unit) -> Unit = { _ ->
                        viewModel.setLoading(false)
                        viewModel.setPassDialogVisible(true)
                    }
                    val onErrorInner: (error: Throwable) -> Unit = { e ->
                        val logger = Log2
                        var errorMessage = e.localizedMessage
                        if (errorMessage == null) {
                            errorMessage = ""
                        }
                        logger.log(errorMessage)
                        viewModel.onImportError(e)
                    }
                    storeFlow.observe(onNext = onSuccessInnerInner, onError = onErrorInner)
                }
            }
            val onErrorOuter: (error: Throwable) -> Unit = { e ->
                val logger = Log2
                var errorMessage = e.localizedMessage
                if (errorMessage == null) {
                    errorMessage = ""
                }
                logger.log(errorMessage)
                viewModel.onImportError(e)
            }
            flow.observe(onNext = onSuccessInner, onError = onErrorOuter)
        }
    }
}
