/*
 * Authenticates against the DNIe through the NFC tag, passing in the access codes, contact
 * details, address and onboarding fields from the navigation params. On success the returned
 * certificate request is stored in the view model, and the card's identity and address fields
 * overwrite the shared default params. Searching then stops, state resets and an event is emitted
 * on the certificate flow. On failure the throwable is sent to the crash reporter and the logger,
 * searching stops, and the error is handled as a certificate-request error.
 */
package app.dnie

import app.ui.error.ErrorType
import android.nfc.Tag
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.withContext
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import app.onboarding.NavigationRouter
import app.model.Outcome
import app.cert.signature.TriPhaseCertReqSignatureDataModel as CertReqSignatureModel
import app.logging.Log2

object ReadDnieDataContinuation {

    suspend fun run(
        vm: DnieViewModel,
        params: NavigationRouter.Params,
        tag: Tag
    ) {
        // Both the authenticate call and all result handling, including the flow emit, run on
        // Dispatchers.IO rather than on the caller's dispatcher.
        withContext(Dispatchers.IO) {
            val result = vm.resources.authenticate(
                params.can,
                params.pin,
                params.email,
                params.associateEmail,
                params.address,
                params.postalCode,
                params.city,
                params.province,
                params.country,
                params.useDnieAddress,
                params.contractDate,
                tag,
                params.onBoardingTypeName,
                params.nif,
                params.countryRaus,
                params.addressRaus,
                params.postalCodeRaus,
                params.cityRaus,
                params.provinceRaus,
                params.phoneNumberRaus,
                params.mobileRaus
            )
            when (result) {
                is Outcome.Success -> {
                    val certReq = result.value
                    vm.certificate.value = certReq
                    // Read back through getCertificate() after storing certReq; when dnieData
                    // is null, params keep the values entered earlier.
                    val dnieData = vm.getCertificate()?.dnieData
                    if (dnieData != null) {
                        // The card values are written into the shared
                        // NavigationRouter.defaultParams, which is the same object that
                        // ServerDateContinuation passes in as params. Later steps reading
                        // defaultParams therefore see them, while the postal code keeps its
                        // entered value.
                        val p = NavigationRouter.defaultParams
                        p.dni = dnieData.dni
                        p.name = dnieData.name
                        p.lastName = dnieData.lastName
                        p.secondLastName = dnieData.secondLastName
                        p.address = dnieData.address
                        p.city = dnieData.city
                        p.province = dnieData.province
                        p.country = dnieData.country
                    }
                    // Searching stops and state resets before the go-to-summary event is emitted.
                    vm.setSearching(false)
                    vm.resetState()
                    vm.certificateFlow.emit(
                        Clock.SystemClock(0)
                    )
                }
                is Outcome.Failure -> {
                    val t = result.throwable
                    // Keys attached to the crash report for the failed read
                    val crash = mapOf(
                        Pair("readDnieData", ""),
                        Pair("Throwable", t.toString()),
                        Pair(params.email, ""),
                        Pair(params.requestNumber, "")
                    )
                    vm.crashlyticsManager.log(crash.toList(), "readDnieData", null)
                    Log2.logger.error("Error reading DNIe:\n" + t)
                    vm.setSearching(false)
                    vm.handleError(t, ErrorType.CERT_REQUEST)
                }
            }
        }
    }
}
