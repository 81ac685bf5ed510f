/*
 * Runs when the address step is confirmed. It always clears the view model's completed flag first.
 * It then branches on the shown-state holder and the flipping flag. Depending on that branch, it
 * either shows the ask-address dialog or marks the address as accepted and populates the address
 * state directly. The dialog's buttons are wired to AddressConfirmAction, DismissAddressDialog and
 * RetryAddressDialog, all sharing this action's view model and inputs.
 */
package app.certificate.address

import app.dnie.FlipViewState
import app.model.ErrorDialogState
import app.onboarding.NavigationRouter
import j0.j1_2

class ShowAddressDialogAction(
    private val viewModel: FlipViewState,
    private val controller: NavigationRouter,
    private val address: String,
    private val askAddress: Boolean,
    private val isRetry: Boolean,
    private val showState: j1_2<Boolean>
) : () -> Any {
    override fun invoke(): Any {
        // Reset happens before any branch, so even the no-op case leaves completed false.
        viewModel.setCompleted(false)
        // Cases: state false gives the direct path; state true while flipping shows the dialog;
        // state true while not flipping does nothing further.
        if (!DnieAddressContent.readBoolean(showState) || viewModel.isFlipping()) {
            if (DnieAddressContent.readBoolean(showState)) {
                val primaryAction = AddressConfirmAction(
                    controller = controller,
                    viewModel = viewModel,
                    address = address,
                    askAddress = askAddress,
                    isRetry = isRetry
                )
                // The primary button receives the same controller, address, askAddress and isRetry
                // values this action was built with.
                viewModel.showDialog(ErrorDialogState(
                    titleResId = es.allalia.ceres.certificadoDigitalFNMT.R.string.cert_req_ask_address_title_dialog,
                    messageResId = es.allalia.ceres.certificadoDigitalFNMT.R.string.cert_req_ask_address_subtitle_dialog,
                    accessibilityMessageResId = es.allalia.ceres.certificadoDigitalFNMT.R.string.cert_req_ask_address_subtitle_dialog_Bold,
                    iconResId = es.allalia.ceres.certificadoDigitalFNMT.R.drawable.ic_warning_error,
                    primaryButtonTextResId = es.allalia.ceres.certificadoDigitalFNMT.R.string.cert_req_ask_address_button_primary,
                    primaryButtonAction = primaryAction,
                    secondaryButtonTextResId = es.allalia.ceres.certificadoDigitalFNMT.R.string.cert_req_ask_address_button_secondary,
                    secondaryButtonAction = DismissAddressDialog(viewModel),
                    onDismiss = RetryAddressDialog(viewModel)
                ))
            } else {
                // Set before populateAddressState runs, so anything reading defaultParams during
                // that call already sees true.
                NavigationRouter.defaultParams.addressAccepted = true
                populateAddressState(
                    controller = controller,
                    viewModel = viewModel
                )
            }
        }
        return Unit
    }
}
