/*
 * Fills a lazy column with one item per alert. It reads the view model's list once per invocation
 * and shares it with the row renderer and the content-type function.
 */
package alerts

import androidx.compose.foundation.lazy.LazyListScope
import app.onboarding.NavigationRouter
import ui.alert2.AlertViewModel

class AlertListContent(
    private val viewModel: AlertViewModel,
    private val navigatorManager: NavigationRouter
): (LazyListScope) -> Unit {
    override operator fun invoke(lazyColumn: LazyListScope) {
        val alerts = viewModel.alerts
        val alertItemContent = AlertItemContent(alerts, viewModel, navigatorManager)
        // With no key, rows are identified only by their position.
        lazyColumn.items(
            count = alerts.size,
            key = null,
            contentType = AlertKeyProvider(alerts),
            itemContent = { index -> alertItemContent(this, index) }
        )
    }
}
