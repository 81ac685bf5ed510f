/*
 * Logs the OfficeWebsite analytics event with no parameters, then opens a web page through an
 * ACTION_VIEW intent on the given Context.
 */
package app.office.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import app.analytics.AnalyticsEvent
import app.analytics.logEvent

// Logs the event and opens the office website, or the default locator page; failures are ignored.
class OpenOfficeWebsiteAction(
    private val viewModel: TalroNiaMapViewModel,
    private val context: Context
) : (FNMTOfficeClusterItem?) -> Unit {
    override fun invoke(p: FNMTOfficeClusterItem?) {
        // Logging happens first and outside runCatching, so the event is recorded even when
        // opening the page fails.
        logEvent(AnalyticsEvent.OfficeWebsite, emptyMap())
        runCatching {
            // A null item, null office, or null or empty website all fall back to the fixed
            // default page.
            val url = p?.office?.cpWebsite
                ?.takeIf { it.isNotEmpty() }
                ?: "https://locator.example/"
            // Uri.parse does not validate, so a malformed website fails only at startActivity,
            // inside runCatching.
            val browserIntent = Intent(Intent.ACTION_VIEW, Uri.parse(url))
            context.startActivity(browserIntent)
        }
    }
}
