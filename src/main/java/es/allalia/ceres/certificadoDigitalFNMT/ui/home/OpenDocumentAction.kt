package es.allalia.ceres.certificadoDigitalFNMT.ui.home

/**
 * Document-picker callback for AppNavHost. It keeps a reference to the activity.
 */
class OpenDocumentAction(private val activity: HomeActivity) : () -> Unit {
    override fun invoke() = activity.openDocumentPicker()
}
