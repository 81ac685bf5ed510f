package app.office.ui

import androidx.compose.ui.platform.n2_2
import x0.i_2

// Dismisses the search input.
class DismissBottomSheetAction(
    private val keyboardController: n2_2?,
    private val sheetState: i_2
) : () -> Unit {
    override fun invoke() {
        // If keyboardController is null, only the sheet call runs.
        keyboardController?.b()
        sheetState.l(false)
    }
}
