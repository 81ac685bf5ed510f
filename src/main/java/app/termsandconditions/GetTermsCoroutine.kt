/*
 * Requests the terms and conditions for an access method and user profile, turning each into the
 * code string the repository expects. Loading is shown while the request runs and hidden if it
 * throws. TermsResponseCollector handles each result and starts the PDF download.
 */
package app.termsandconditions

import app.model.AppointmentType
import onboarding.OnboardingType
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.onStart

class GetTermsCoroutine(
    private val viewModel: TermsAndConditionsViewModel,
    private val accessMethod: AppointmentType,
    private val userProfile: OnboardingType
) {

    suspend fun run() {
        viewModel.certificateRepository.getTermsAndConditions(
            when (accessMethod) {
                AppointmentType.VIDEOCALL -> "VIDEOID"
                AppointmentType.DNIE -> "DNIE"
                AppointmentType.APPOINTMENT -> "PRESENCIAL"
            },
            when (userProfile) {
                // Citizen and administrative profiles send the same code, so the request cannot
                // tell them apart.
                OnboardingType.CITIZEN, OnboardingType.ADMINISTRATIVE -> "F"
                OnboardingType.REPRESENTATIVE -> "REPR"
            }
        )
            .onStart { ShowTermsProgress(viewModel).invoke() }
            .catch { HideTermsProgress(viewModel).invoke(it) }
            .collect(TermsResponseCollector(viewModel))
    }

}
