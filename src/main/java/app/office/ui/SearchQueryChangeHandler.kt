package app.office.ui

import androidx.compose.runtime.MutableState
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel

// Stores the new query and searches for it, unless [expandedState] asks to skip this change once.
class SearchQueryChangeHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val queryState: MutableState<String>,
    private val expandedState: MutableState<Boolean>
) : (String) -> Unit {
    override fun invoke(p1: String) {
        queryState.value = p1
        queryState.value = p1
        // The query is stored even when the search is skipped. A true flag is reset here, so only
        // one change is skipped.
        if (expandedState.value) {
            expandedState.value = false
        } else {
            val query = queryState.value
            viewModel.searchOffices(query)
        }
    }
}
