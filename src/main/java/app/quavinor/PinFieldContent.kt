/*
 * Composable body that renders the PIN text field from the shared PIN state and the view model's
 * retry count. It builds two handlers, one for text changes tied to the PIN state and view model
 * and one for closing tied to the host, and caches each in the composer so it is rebuilt only when
 * its inputs change. The remembered handlers are then passed with the current text to
 * FormTextField.
 */
package app.quavinor

import app.appointment.CertificateViewModelBase
import app.ui.components.FormTextField
import androidx.compose.runtime.MutableState
import androidx.compose.runtime.Composer
import androidx.compose.ui.platform.n2_2
import es.allalia.ceres.certificadoDigitalFNMT.R
import functions.OneArgFunction
import functions.TwoArgFunction
import functions.NoArgFunction

class PinFieldContent(
    private val viewModel: CertificateViewModelBase,
    private val pinText: MutableState<String>,
    changedFlags: Int,
    private val hostView: n2_2?,
) : TwoArgFunction {
    override fun invoke(composer: Composer, changed: Int) {
        // When the change flags report no changed inputs and the composer is skipping, the whole
        // body is skipped and the previous output is kept.
        if ((changed and 0xb) == 2 && composer.skipping) {
            composer.skipToGroupEnd()
        } else {
            val data = pinText.value
            // The field shows an error whenever a retry count is present; a null count means no
            // error and no count shown.
            val isError = viewModel.getRetryCount() != null
            val retryCount = viewModel.getRetryCount()
            // Remembered change handler, recreated when the state or the view model changes
            composer.startReplaceableGroup(511388516)
            val pinChanged = composer.changed(pinText) or composer.changed(viewModel)
            var onPinChange = composer.rememberedValue()
            // Composer.Empty means nothing was remembered yet, so the first composition always
            // creates the handler.
            if (pinChanged || onPinChange == Composer.Empty) {
                onPinChange = PinFieldChangeAction(viewModel, pinText)
                composer.updateRememberedValue(onPinChange)
            }
            composer.endReplaceableGroup()
            // Remembered close handler, recreated when the host changes
            composer.startReplaceableGroup(1157296644)
            val hostChanged = composer.changed(hostView)
            var onClosePin = composer.rememberedValue()
            if (hostChanged || onClosePin == Composer.Empty) {
                onClosePin = PinFieldDoneAction(hostView)
                composer.updateRememberedValue(onClosePin)
            }
            composer.endReplaceableGroup()
            FormTextField(
                null,
                data,
                onPinChange as OneArgFunction,
                R.string.cert_req_insert_pin_text_field_placeholder,
                R.string.cert_req_insert_pin_text_field_title,
                isError,
                onClosePin as NoArgFunction,
                null,
                retryCount,
                7,
                null,
                false,
                false,
                true,
                false,
                0,
                0,
                null,
                false,
                composer,
                805306368,
                27648,
                498817,
            )
        }
    }
}
