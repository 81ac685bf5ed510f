package app.office.ui

import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel

// Stores the given action in the view model
class SheetContentUpdater(private val viewModel: TalroNiaMapViewModel) : (() -> Unit) -> Unit {
    override fun invoke(p: () -> Unit) {
        // Replaces any earlier stored action. The action is not run here.
        viewModel.pendingAction.value = p
    }
}
