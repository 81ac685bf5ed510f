package app.videocall

import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel.VideocallViewModel

/**
 * Starts the videocall with the current onboarding data from the navigator.
 */
class StartVideocallAction(
    private val navigator: NavigationRouter,
    private val viewModel: VideocallViewModel
) : () -> Unit {
    override fun invoke() {
        // Read when invoked, not when built, so later changes to the params are used.
        val params = navigator.defaultParams
        // The nombre argument receives lastName.
        viewModel.startVideocall(
            request = params.requestNumber,
            dni = params.dni,
            nombre = params.lastName,
            movil = params.phoneNumber,
            mail = params.email,
            mailAsociado = params.associateEmail,
            t_operacion = params.onBoardingTypeName,
            nif = params.nif,
            direccion = params.addressRaus,
            pais = params.countryRaus,
            provincia = params.provinceRaus,
            poblacion = params.cityRaus,
            codigoPostal = params.postalCodeRaus,
            movilRaus = params.mobileRaus
        )
    }
}
