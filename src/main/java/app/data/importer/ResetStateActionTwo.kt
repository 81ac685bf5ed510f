package app.data.importer

import es.allalia.ceres.certificadoDigitalFNMT.ui.file_sign.viewmodels.FileSignViewModel

/**
 * Action to reset the state.
 *
 * This class implements the `() -> Unit` function type and provides an operation to reset
 * the error state and indicate loading state in the [FileSignViewModel].
 *
 * @property viewModel The FileSignViewModel instance to interact with.
 */
class ResetStateActionTwo(private val viewModel: FileSignViewModel): () -> Unit {
    override fun invoke() {
        // The earlier error is cleared before loading is set, so a new attempt never starts with
        // the old error.
        viewModel.setError(null)
        viewModel.setLoading(true)
    }
}
