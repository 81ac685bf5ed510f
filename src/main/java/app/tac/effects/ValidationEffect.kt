/*
 * Starts fetching the terms once per visibility request: when the view model's visible flag is
 * set, it clears the flag and launches the terms coroutine with the given types.
 */
package app.tac.effects

import androidx.lifecycle.viewModelScope
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.launch
import app.model.AppointmentType
import onboarding.OnboardingType
import app.termsandconditions.GetTermsCoroutine

suspend fun ValidationEffect(
    viewModel: TermsAndConditionsViewModel,
    validationType: AppointmentType,
    onboardingType: OnboardingType
) {
    if (viewModel.isTermsVisible.value) {
        viewModel.isTermsVisible.value = false
        // Launched in the view model's scope, so the fetch outlives the caller's effect coroutine
        // being cancelled.
        viewModel.viewModelScope.launch {
            GetTermsCoroutine(viewModel, validationType, onboardingType).run()
        }
    }
}
