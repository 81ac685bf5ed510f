package app.office.ui

import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import androidx.compose.ui.focus.FocusManager

// Searches for the current query, then dismisses the search input.
class SearchResetHandler(
    private val viewModel: TalroNiaMapViewModel,
    private val keyboardController: SoftwareKeyboardController?,
    private val sheetState: FocusManager,
    private val queryState: MutableState<String>
) : () -> Unit {
    override fun invoke() {
        // Same steps as submitting: read the current query, request the search, then hide the
        // keyboard if present and clear the focus.
        val query = queryState.value
        viewModel.searchOffices(query)
        keyboardController?.hide()
        sheetState.clearFocus(false)
    }
}
