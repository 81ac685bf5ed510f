/*
 * Delays a place search by 400 ms: when the countdown ends, the view model's current search text,
 * if non-empty, goes to its places manager, with results handled by a SuggestionsUpdateHandler and
 * failures by the shared error logger.
 */
package app.raus;

import android.os.CountDownTimer;

import androidx.lifecycle.ViewModelKt;

import es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel.RausViewModel;

public final class RausTimeoutTimer extends CountDownTimer {
    public final RausViewModel viewModel;

    public RausTimeoutTimer(RausViewModel viewModel) {
        // Duration and tick interval are both 400 ms, so only the finish callback does any work.
        super(400L, 400L);
        this.viewModel = viewModel;
    }

    // When the timer runs out, suggestions are requested for the current non-empty search text.
    @Override
    public final void onFinish() {
        String searchText = viewModel.searchText;
        boolean isNotNull = searchText != null;
        if (isNotNull && searchText.length() > 0) {
            RausViewModel viewModel = this.viewModel;
            viewModel.getPlacesManager().searchPlaces(searchText, ViewModelKt.getViewModelScope(viewModel), new SuggestionsUpdateHandler(viewModel), AddressSuggestionErrorLogger.INSTANCE);
        }
    }

    @Override
    public final void onTick(long millisUntilFinished) {
    }
}
