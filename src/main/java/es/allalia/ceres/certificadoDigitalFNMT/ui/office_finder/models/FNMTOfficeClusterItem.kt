/*
 * Adapts an FNMTOffice to a map clustering item, taking its position from string coordinates and
 * using its organization name as title and snippet.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models

import androidx.annotation.Keep

import com.google.android.gms.maps.model.LatLng
import com.google.maps.android.clustering.ClusterItem

import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.FNMTOffice

@Keep
data class FNMTOfficeClusterItem(val office: FNMTOffice) : ClusterItem {
    /**
     * A missing or unparsable lat or lng falls back to 0,0, e.g. lat "40.4" with lng "x" gives
     * LatLng(0.0, 0.0).
     */
    override fun getPosition(): LatLng =
        office.lat?.toDoubleOrNull()?.let { lat ->
            office.lng?.toDoubleOrNull()?.let { lng ->
                LatLng(
                    lat, lng
                )
            }
        } ?: LatLng(0.0, 0.0)
    override fun getTitle(): String =
        office.organizationName ?: ""
    override fun getSnippet(): String =
        office.organizationName ?: ""


}
