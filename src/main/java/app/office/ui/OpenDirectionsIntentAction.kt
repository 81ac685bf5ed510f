/*
 * Builds a geo URI from the office's coordinates and name, then starts an ACTION_VIEW intent
 * through the given Context.
 */
package app.office.ui

import android.content.Context
import android.content.Intent
import android.net.Uri
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem

// Opens the office's location in a maps app; failures are ignored.
class OpenDirectionsIntentAction(
    private val context: Context
) : (FNMTOfficeClusterItem?) -> Unit {
    override fun invoke(p: FNMTOfficeClusterItem?) {
        runCatching {
            // A null item, office or coordinate falls back to 0.0, giving 0.0,0.0.
            val geoUri = "geo:${p?.office?.lat ?: 0.0},${p?.office?.lng ?: 0.0}"
            // For lat 40.4, lng -3.7 and name X this gives "40.4,-3.7(X)", which is encoded below
            // as the q parameter.
            val mapUri = "${p?.office?.lat ?: 0.0},${p?.office?.lng ?: 0.0}(${p?.office?.organizationName ?: ""})"
            val gmmIntentUri = Uri.parse("$geoUri?q=${Uri.encode(mapUri)}")
            val mapIntent = Intent(Intent.ACTION_VIEW, gmmIntentUri)

            context.startActivity(mapIntent)
        }
    }
}
