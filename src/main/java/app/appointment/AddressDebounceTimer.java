/*
 * Starts one place search 400 ms after the timer starts, using the address line the view model
 * holds at that moment. onFinish sends that line to the view model's places manager, along with
 * the view model's coroutine scope, a PaymentAddressListHandler for results and
 * AddressSuggestionErrorHandler.INSTANCE for errors.
 */
package app.appointment;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModelKt;

import es.allalia.ceres.certificadoDigitalFNMT.ui.forms.viewmodel.PaymentAddressViewModel;

import kotlinx.coroutines.CoroutineScope;

public final class AddressDebounceTimer extends CountDownTimer {

    public final PaymentAddressViewModel viewModel;

    public AddressDebounceTimer(PaymentAddressViewModel paymentAddressViewModel) {
        // The total time and the tick interval are both 400 ms, so onTick has nothing to do and
        // only onFinish matters.
        super(400L, 400L);
        this.viewModel = paymentAddressViewModel;
    }

    @Override
    public final void onFinish() {
        String addressLine = this.viewModel.getSavedAddressLine();
        // A null or empty address line ends here, so no search is launched.
        if (addressLine == null || addressLine.length() <= 0) {
            return;
        }
        PaymentAddressViewModel paymentAddressViewModel = this.viewModel;
        paymentAddressViewModel.getClass();
        CoroutineScope scope = ViewModelKt.getViewModelScope(paymentAddressViewModel);
        PaymentAddressListHandler paymentAddressListHandler = new PaymentAddressListHandler(paymentAddressViewModel);
        paymentAddressViewModel.getPlacesManager().searchPlaces(addressLine, scope, paymentAddressListHandler, AddressSuggestionErrorHandler.INSTANCE);
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
