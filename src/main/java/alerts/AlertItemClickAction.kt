/*
 * Click handler that asks the view model to show its constructor-supplied alert; the alert passed
 * to invoke is ignored.
 */
package alerts

import ui.alert2.AlertViewModel
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

class AlertItemClickAction(
    private val viewModel: AlertViewModel,
    private val alert: AlertResponseModel
) : (AlertResponseModel) -> Unit {
    override operator fun invoke(it: AlertResponseModel) {
        viewModel.showAlert(alert)
    }
}
