/*
 * Stores each screen the navigation host reports, for back-press handling.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.home

import app.navigation.AppScreen

class UiStateUpdater(private val activity: HomeActivity) : (AppScreen) -> Unit {
    override fun invoke(state: AppScreen) { activity.uiState = state }
}
