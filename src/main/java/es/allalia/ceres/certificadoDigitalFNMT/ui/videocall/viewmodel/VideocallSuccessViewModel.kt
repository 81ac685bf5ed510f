package es.allalia.ceres.certificadoDigitalFNMT.ui.videocall.viewmodel

import android.content.SharedPreferences
import androidx.compose.runtime.State
import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import g.AppContext

/**
 * Holds the app's preferences for the videocall success screen, which clears the stored videocall
 * DNI and sets the return-to-list flag there.
 */
class VideocallSuccessViewModel(preferencesHolder: AppContext) : ViewModel() {
    val preferences: State<SharedPreferences> = mutableStateOf(preferencesHolder.preferences)
}
