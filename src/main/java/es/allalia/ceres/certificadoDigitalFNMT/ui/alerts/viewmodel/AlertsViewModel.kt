package es.allalia.ceres.certificadoDigitalFNMT.ui.alerts.viewmodel

import androidx.compose.runtime.mutableStateOf
import app.certstore.AlertStore
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.data.remote.model.response.AlertResponseModel
import ui.alert2.AlertViewModel

/**
 * ViewModel para gestionar la lógica relacionada con las alertas principales de la aplicación.
 * Extiende [AlertViewModel] y utiliza [AlertStore] para acceder al almacenamiento
 * de alertas locales. Administra la visualización y gestión de alertas mediante un estado
 * observable.
 *
 * @constructor Inicializa el ViewModel con una instancia de [AlertStore].
 */
class AlertsViewModel(private val alertStore: AlertStore) : AlertViewModel() {

    /**
     * Holds the last list read from the store. showDialog writes only to the store, so this list
     * stays as it was until showFile or showAlert reloads it.
     */
    private val alertsState = mutableStateOf<List<AlertResponseModel>>(emptyList())

    /**
     * Descarta una alerta específica eliminándola de la lista de alertas almacenadas.
     *
     * Filtra y elimina del almacenamiento cualquier alerta con la misma versión que la proporcionada.
     * Si se produce un error, el estado queda con una lista vacía.
     *
     * @param item Alerta que se desea eliminar.
     */
    override fun showAlert(item: AlertResponseModel) {
        try {
            // Se filtran las alertas que deseas eliminar
            val updatedAlerts = alertStore.getAlerts().filter { alert -> alert.version != item.version }
            alertStore.saveAlerts(updatedAlerts)
            // The list is read again after saving, so the state shows what the store now holds
            // rather than the filtered copy.
            alertsState.value = alertStore.getAlerts()
        } catch (e: Exception) {
            // Manejar error de lectura o mapeo
            e.printStackTrace()
            // If the failure comes after saveAlerts, the store is already updated while the state
            // shows nothing.
            alertsState.value = emptyList()
        }
    }

    /**
     * Obtiene la lista de alertas actuales.
     *
     * @return Lista de alertas almacenadas y representadas en el estado actual.
     */
    override fun getAlerts(): List<AlertResponseModel> = alertsState.value

    /**
     * Carga las alertas almacenadas en el estado.
     *
     * @param navigatorManager [NavigationRouter] a través del cual se gestiona la navegación dentro de la aplicación.
     */
    override fun showFile(navigatorManager: NavigationRouter) {
        val alerts = alertStore.getAlerts()
        alertsState.value = alerts
    }

    /**
     * Muestra u oculta la ventana emergente de alerta para una versión específica.
     *
     * @param title Título de la alerta.
     * @param version Versión de la alerta.
     * @param show Indica si el diálogo debe estar visible.
     */
    override fun showDialog(title: String, version: String, show: Boolean) {
        val alerts = alertStore.getAlerts().toMutableList()
        val updatedAlerts = alerts.map { alert ->
            if (alert.version == version) {
                // copy keeps every other field. Every alert with this version gets the same flag.
                alert.copy(showAgain = show)
            } else alert
        }
        alertStore.saveAlerts(updatedAlerts)
    }
}
