package app.request.ui

import app.onboarding.NavigationRouter
import app.raus.RausState

/**
 * Copies the representative's form into the shared navigation params the later steps read.
 */
fun syncNavigatorState(navigatorManager: NavigationRouter, viewModel: RausState) {
    navigatorManager.params.apply {
        nif = viewModel.documentName
        phoneNumberRaus = viewModel.code
        mobileRaus = viewModel.email
        addressRaus = viewModel.certificateId
        postalCodeRaus = viewModel.serial
        cityRaus = viewModel.phone
        provinceRaus = viewModel.description
        countryRaus = viewModel.label
    }
}
