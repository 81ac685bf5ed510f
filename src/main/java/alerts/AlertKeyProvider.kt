/*
 * Returns null for any valid index; reading the alert first throws when the index is out of range.
 */
package alerts

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

class AlertKeyProvider(private val alerts: List<AlertResponseModel>) : (Int) -> Any? {
    override operator fun invoke(index: Int): Any? {
        alerts[index]
        return null
    }
}
