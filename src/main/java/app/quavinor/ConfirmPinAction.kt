/*
 * Confirms a PIN: both entered fields are trimmed, the onboarding type is resolved from the name
 * held in the shared NavigationRouter.defaultParams, and everything goes to the view model's
 * saveItem, after which the outcome picks the next step.
 */
package app.quavinor

import app.appointment.CertificateViewModelBase
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import onboarding.OnboardingType
import androidx.compose.runtime.MutableState
import functions.NoArgFunction

class ConfirmPinAction(
    private val viewModel: CertificateViewModelBase,
    private val certType: AppointmentType,
    private val repository: NavigationRouter,
    private val pinText: MutableState<String>,
    private val confirmText: MutableState<String>,
    private val alias: String,
    private val subject: String,
    private val showError: MutableState<Boolean>,
) : NoArgFunction {
    override fun invoke() {
        val pin = pinText.value.trim()
        val confirmPin = confirmText.value.trim()
        val onBoardingType = OnboardingType.fromName(NavigationRouter.defaultParams.onBoardingTypeName)
        viewModel.saveItem(pin, confirmPin, certType, onBoardingType)
        // hasError is read only after saveItem, so it reflects this save; the DNIE type never
        // reaches submitEmail.
        if (viewModel.hasError() && certType != AppointmentType.DNIE) {
            submitEmail(repository, viewModel, alias, subject, pinText, showError)
        }
    }
}
