/*
 * Asks the certificate repository to send a validation request to the applicant's email. For each
 * emitted result it saves the request data on success, or logs and reports the error.
 */
package app.appointment

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.EmailValidationRequestResponseModel
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import kotlinx.coroutines.launch
import app.logging.Log2

suspend fun requestEmailValidation(viewModel: FormsViewModel, keyPairData: KeyPairWithRequestData) {
    val email = keyPairData.certificateRequestData.email

    val result = viewModel.certificateRepository.requestEmailValidation(email)
    // Each emitted Result is handled in turn: a success reaches only onSuccess, and a failure
    // reaches only the exceptionOrNull branch.
    result.collect { values ->
        values.onSuccess { _: EmailValidationRequestResponseModel ->
            viewModel.scope.launch {
                SaveCertificateRequestDataTask(viewModel, keyPairData).run()
            }
        }

        values.exceptionOrNull()?.let { exception ->
            Log2.logError("Error requesting email validation for DNIe type:\n$exception")
            viewModel.handleError(exception)
        }
    }
}
