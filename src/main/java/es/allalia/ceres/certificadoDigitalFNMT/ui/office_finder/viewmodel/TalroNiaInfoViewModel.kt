package es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel

import app.model.ErrorDialogState
import app.ui.error.ErrorViewModel

/**
 * View model of the office-finder info screen; it only holds the screen's error dialog state.
 */
class TalroNiaInfoViewModel : ErrorViewModel() {
    val dialogState: ErrorDialogState?
        get() = getError()
}
