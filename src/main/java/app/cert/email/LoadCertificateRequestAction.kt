/*
 * Click handler that copies the view model's loaded certificate request into the router's shared
 * defaultParams. It then navigates to an onboarding screen chosen by the request's validation
 * type.
 */
package app.cert.email

import es.allalia.ceres.certificadoDigitalFNMT.ui.email.viewmodel.EmailConfirmedViewModel
import app.model.AppointmentType
import app.onboarding.NavigationRouter
import app.navigation.AppScreen

internal class LoadCertificateRequestAction(
    private val viewModel: EmailConfirmedViewModel,
    private val navigatorManager: NavigationRouter
) :
    () -> Unit {

    override fun invoke() {
        val request = viewModel.getCertificateRequest()
        // A null request leaves defaultParams untouched and triggers no navigation.
        if (request != null) {
            val defaultParams = navigatorManager.defaultParams
            defaultParams.validationTypeName = request.validationType
            defaultParams.requestNumber = request.requestNumber
            defaultParams.dni = request.dni
            defaultParams.lastName = request.lastName
            defaultParams.email = request.email
            defaultParams.associateEmail = request.associatedEmail
            defaultParams.certId = request.id
            // VIDEOCALL, APPOINTMENT and DNIE each map to one screen. Any other parsed value keeps
            // the copied params but triggers no navigation.
            when (AppointmentType.parse(request.validationType)) {
                AppointmentType.VIDEOCALL -> {

                    navigatorManager.navigate(AppScreen.OnboardingFlow.InsertPhoneNumberScreen.INSTANCE)

                }

                AppointmentType.APPOINTMENT -> {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.TalroNiaInfoScreen.INSTANCE)


                }

                AppointmentType.DNIE -> {
                    navigatorManager.navigate(AppScreen.OnboardingFlow.CheckDnieAddressScreen.INSTANCE)
                }

                else -> {}
            }
        }

    }
}
