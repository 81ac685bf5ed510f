/*
 * Renders one row of the alert list. It looks up the alert by position, draws it with delete and
 * detail handlers bound to that alert, then adds a fixed gap below.
 */
package alerts

import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.onboarding.NavigationRouter
import ui.alert2.AlertViewModel
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import ui.alert.AlertItem

class AlertItemContent(
    private val alerts: List<AlertResponseModel>,
    private val viewModel: AlertViewModel,
    private val navigatorManager: NavigationRouter
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        // The index must fall within the alerts list captured at construction, otherwise this
        // lookup throws.
        val alert = alerts[index]
        AlertItem(
            item = alert,
            onDelete = AlertItemClickAction(viewModel, alert),
            onDetail = ShowAlertDialogAction(navigatorManager, alert)
        )
        // This spacer follows every item, including the last.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
    }
}
