package app.office.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.n2_2
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import x0.i_2

// Searches for the current query, then dismisses the search input.
class SearchResetHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val keyboardController: n2_2?,
    private val sheetState: i_2,
    private val queryState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Same steps as submitting: read the current query, request the search, then hide the
        // keyboard if present and call l(false).
        val query = queryState.value
        viewModel.searchOffices(query)
        keyboardController?.b()
        sheetState.l(false)
    }
}
