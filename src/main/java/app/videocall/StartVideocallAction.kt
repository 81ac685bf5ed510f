/*
 * Function object that asks VideocallViewModel for a videocall token. Each invocation reads the
 * router's defaultParams at that moment, not when the action is built, and forwards their fields
 * as named arguments.
 */
package app.videocall

import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

class StartVideocallAction(
    private val navigator: NavigationRouter,
    private val viewModel: VideocallViewModel
) : () -> Unit {
    override fun invoke() {
        val params = navigator.defaultParams
        // The parameter names differ from the argument names. associateEmail feeds
        // safeOfficeProcess, nif feeds nif, and the Raus fields feed the address, country,
        // province, city, postal code and mobile arguments.
        viewModel.getVideocallToken(
            requestNumber = params.requestNumber,
            dni = params.dni,
            lastName = params.lastName,
            phoneNumber = params.phoneNumber,
            email = params.email,
            safeOfficeProcess = params.associateEmail,
            onboardingTypeName = params.onBoardingTypeName,
            nif = params.nif,
            address = params.addressRaus,
            country = params.countryRaus,
            province = params.provinceRaus,
            city = params.cityRaus,
            postalCode = params.postalCodeRaus,
            mobile = params.mobileRaus
        )
    }
}
