package app.appointment

import app.certstore.AuthRemoteSource
import app.certstore.UpdateStatusForRequestWithEmail
import app.locale.LocaleWrapper
import app.logging.Log2
import app.model.CertificateStatus
import app.ui.error.ErrorTypes
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import qh.r_2

class UpdateDnieRequestStatusTask(
    private val formsViewModel: FormsViewModel,
    private val requestId: String,
) {
    suspend fun run() {
        // The stored request is marked PENDING_IDENTIFICATION, and the status is passed as the
        // enum name string.
        UpdateStatusForRequestWithEmail(
            formsViewModel.resourceProvider as AuthRemoteSource,
            requestId,
            CertificateStatus.PENDING_IDENTIFICATION.name
        )()
            .observe(
                {
                    // Loading is cleared only here, on success. The failure path only logs and
                    // calls handleError.
                    formsViewModel.setLoading(false)
                    formsViewModel.setDarkMode(true)

                    LocaleWrapper.setErrorState(ErrorTypes.Generic.DEFAULT, r_2.a)
                },
                errorHandler = { exception ->
                    Log2.error("Error saving dnie certificate request status in DB:\n$exception")

                    formsViewModel.handleError(exception)
                },
            )
    }
}
