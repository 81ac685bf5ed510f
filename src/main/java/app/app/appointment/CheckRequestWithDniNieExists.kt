/*
 * Checks whether a request already exists for a DNI/NIE and email under the given validation type,
 * and maps the outcome to a retry-limit error label and a button title on the view model. An
 * Outcome.Failure means no matching request, so the flow goes ahead unless a NIE is used for a
 * videocall. An Outcome.Success counts as a duplicate.
 */
package app.appointment

import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.FormsViewModel
import app.model.AppointmentType
import app.model.Outcome
import onboarding.OnboardingType

suspend fun checkRequestWithDniNieExists(
    viewModel: FormsViewModel,
    dniNie: String,
    email: String,
    validationType: OnboardingType,
    isDni: Boolean,
    appointmentType: AppointmentType
) {
    // Retrieve the request
    viewModel.resourceProvider.checkRequestWithDniNie(dniNie, email, validationType.name).also {
        when (it) {
            is Outcome.Failure -> {
                // A NIE with a videocall appointment cannot go ahead, so the title changes and an
                // error label is returned instead of storing the number.
                val errorLabel = if (!isDni && (appointmentType == AppointmentType.VIDEOCALL)) {
                    viewModel.apply {
                        titleRes =
                            R.string.cert_req_insert_dni_nie_nie_videocall_button
                    }
                    R.string.cert_req_insert_dni_nie_nie_videocall_error
                } else {
                    //Save DNI or DNI_NIE
                    viewModel.navigatorManager.defaultParams.dni = dniNie
                    viewModel.apply {
                        loadingState.postValue(true)
                    }
                    null // No error label when going ahead
                }
                viewModel.setRetryLimit(errorLabel)
            }

            is Outcome.Success -> {
                val errorLabel = if (isDni) {
                    R.string.cert_req_insert_dni_duplicated_error
                } else {
                    R.string.cert_req_insert_dni_nie_duplicated_error
                }
                viewModel.apply {
                    titleRes = R.string.cert_req_insert_dni_view_request_certificates_button
                }
                viewModel.setRetryLimit(errorLabel)
            }
        }
    }
}
