package app.office.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.n2_2
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import x0.i_2

// Searches for the current query, then dismisses the search input.
class SearchSubmitHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val keyboardController: n2_2?,
    private val sheetState: i_2,
    private val queryState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Searches with the query held when submitted. The input is dismissed after the search is
        // requested, even when keyboardController is null.
        val query = queryState.value
        viewModel.searchOffices(query)
        keyboardController?.b()
        sheetState.l(false)
    }
}
