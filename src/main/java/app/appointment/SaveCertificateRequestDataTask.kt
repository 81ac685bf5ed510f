/*
 * Saves the key pair's certificate request through the resource provider, then updates the forms
 * view model from the outcome. In the non-error callback, the stored request's id becomes the
 * navigator's default certId and loading stops. On error, the exception is logged and passed to
 * handleError.
 */
package app.appointment

import app.logging.Log2
import app.model.AppointmentType
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.KeyPairWithRequestData
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel

class SaveCertificateRequestDataTask(
    private val formsViewModel: FormsViewModel,
    private val keyPairData: KeyPairWithRequestData
) {
    suspend fun run() {
        formsViewModel.resourceProvider.saveCertRequest(keyPairData.certificateRequestData)
            .observe(
                {
                    formsViewModel.navigatorManager.defaultParams.certId =
                        keyPairData.certificateRequestData.id

                    formsViewModel.setLoading(false)

                    // DNIe validations switch the view model to offline mode, and every other
                    // validation type enables sync instead.
                    if (keyPairData.certificateRequestData.validationType == AppointmentType.DNIE.name) {
                        formsViewModel.setOfflineMode(true)
                    } else {
                        formsViewModel.setSyncEnabled(true)
                    }
                },
                onError = { exception ->
                    Log2.error("Error saving appointment certificate request in DB:\n$exception")

                    formsViewModel.handleError(exception)
                },
            )
    }
}
