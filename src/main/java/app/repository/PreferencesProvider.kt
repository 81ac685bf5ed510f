package app.repository

import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel

/**
 * Secure local storage of the server alerts already received (implemented by AlertStore).
 */
interface PreferencesProvider {
    fun getAlerts(): List<AlertResponseModel>

    fun saveAlerts(myList: List<AlertResponseModel>)
}
