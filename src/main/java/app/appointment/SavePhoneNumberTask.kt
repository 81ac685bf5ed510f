/*
 * Saves a phone number and country code for the given phone id through UpdatePhoneNumberForDni,
 * which is built from the OTP view model's config and invoked at once. Its result updates the OTP
 * view model: the sent flag is cleared and completion is set, or the error is logged and handed to
 * handleError.
 */
package app.appointment

import app.certstore.UpdatePhoneNumberForDni
import app.logging.Log2
import app.utils.observe
import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.OTPViewModel

class SavePhoneNumberTask(
    private val otpViewModel: OTPViewModel,
    private val phoneId: Long,
    private val phoneNumber: String,
    private val countryCode: String
) {
    suspend fun run() {
        UpdatePhoneNumberForDni(
                otpViewModel.config,
                phoneId,
                phoneNumber,
                countryCode
        )()
            .observe(
                {
                    otpViewModel.setOtpSent(false)
                    // The code is flagged as done only after the number is saved. A failed save
                    // leaves the flag untouched.
                    otpViewModel.setCompleted(true)
                },
                onError = { exception ->
                    Log2.error("Error saving phone number to DB:\n$exception")

                    otpViewModel.handleError(exception)
                },
            )
    }
}
