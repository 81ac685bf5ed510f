/*
 * Checks whether NFC is enabled before a DNIe card read. When it is off, only an error dialog is
 * shown; when it is on, reading is prepared and onNfcChecked receives true, so it is never called
 * with false here.
 */
package app.certificate.address

import android.content.Context
import androidx.compose.runtime.MutableState
import app.dnie.CallbackThenResetHandler
import app.model.ErrorDialogState
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel

class NfcCheckAction(
    private val viewModel: DnieViewModel,
    private val dnieController: NavigationRouter,
    private val onNfcChecked: (Boolean) -> Unit,
    private val context: Context,
    private val isNfcChecked: MutableState<Boolean>
) : () -> Unit {

    override fun invoke() {
        val openNfcSettings = NfcSettingsOpener(context)

        // A null adapter gives null here, which does not equal true, so a device without NFC
        // counts as inactive.
        val isNfcActive = viewModel.nfcUtils.nfcAdapter?.isEnabled == true
        if (!isNfcActive) {
            // The dialog's primary button opens the NFC settings through NfcSettingsOpener,
            // wrapped with the view model in CallbackThenResetHandler.
            viewModel.showDismissible(
                ErrorDialogState(
                    errorTitle = R.string.cert_req_phone_nr_error_title,
                    errorBody = R.string.cert_req_read_dnie_nfc_error_body,
                    errorBodyBold = R.string.cert_req_read_dnie_nfc_error_body_bold,
                    errorImageResource = R.drawable.ic_warning_error,
                    errorPrimaryButtonText = R.string.cert_req_read_dnie_nfc_error_button,
                    errorPrimaryButtonCallback = CallbackThenResetHandler(openNfcSettings, viewModel),
                )
            )
        }
        if (isNfcActive) {
            // Demo mode stops any NFC reading and reports success without setting isNfcChecked.
            if (NavigationRouter.appConfig.isDemoMode) {
                viewModel.stopNfcReading()
                onNfcChecked(true)
            } else {
                // Set before choosing how to read, so the flag is already true when onNfcChecked
                // runs.
                isNfcChecked.value = true
                // The viewer reads the card for itself; the request reads it for its summary, with
                // fromDorraRex left off.
                if (dnieController.defaultParams.fromDorraRex)
                    viewModel.startNfcReading()
                else viewModel.setSearching(true)
                onNfcChecked(true)
            }
        }
    }
}
