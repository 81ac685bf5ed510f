package app.search

import android.os.CountDownTimer
import androidx.lifecycle.viewModelScope
import app.logging.Log2
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel

/**
 * One-shot debounce of the office search: onFinish runs 400 ms after start and asks Places for
 * suggestions for the query held then. An empty query sends no request.
 */
class SearchTimer(private val viewModel: TalroNiaMapViewModel) : CountDownTimer(400L, 400L) {

    override fun onTick(millisUntilFinished: Long) {}

    override fun onFinish() {
        val query = viewModel.query
        if (query.isNotEmpty()) {
            viewModel.placesManager.searchPlaces(
                query = query,
                coroutineScope = viewModel.viewModelScope,
                onSuccess = { viewModel.searchResults.value = it },
                onFailure = { Log2.error("Error getting office search suggestions:\n$it") }
            )
        }
    }
}
