// Stand-in for maps-compose's GoogleMap composable and camera state (com.google.maps.android:
// maps-compose renders through the Play Services Maps SDK, which is not served here). A map is a
// renderer: this one draws a plain box that holds the map's content (markers, clusters), keeps the
// camera position it is moved to, reports itself loaded once, and passes a tap on the box to
// onMapClick at the camera's target. Only the members the app calls.
package com.google.maps.android.compose

import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.runtime.Composable
import androidx.compose.runtime.CompositionLocalProvider
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.getValue
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.runtime.setValue
import androidx.compose.runtime.staticCompositionLocalOf
import androidx.compose.ui.Modifier
import androidx.compose.ui.semantics.contentDescription
import androidx.compose.ui.semantics.semantics
import com.google.android.gms.maps.CameraUpdateFactory
import com.google.android.gms.maps.model.CameraPosition
import com.google.android.gms.maps.model.LatLng

class CameraPositionState(position: CameraPosition = CameraPosition(LatLng(0.0, 0.0), 0f)) {
    var position: CameraPosition by mutableStateOf(position)

    suspend fun animate(update: CameraUpdateFactory.CameraUpdate, durationMs: Int = Int.MAX_VALUE) {
        position = update.position
    }

    fun move(update: CameraUpdateFactory.CameraUpdate) {
        position = update.position
    }
}

@Composable
fun rememberCameraPositionState(init: CameraPositionState.() -> Unit = {}): CameraPositionState =
    remember { CameraPositionState().apply(init) }

data class MapProperties(val isMyLocationEnabled: Boolean = false)

data class MapUiSettings(val myLocationButtonEnabled: Boolean = true, val zoomControlsEnabled: Boolean = true)

/** The camera of the map being composed, for the content drawn on it. */
val LocalCameraPositionState = staticCompositionLocalOf { CameraPositionState() }

@Composable
fun GoogleMap(
    modifier: Modifier = Modifier,
    cameraPositionState: CameraPositionState = rememberCameraPositionState(),
    properties: MapProperties = MapProperties(),
    uiSettings: MapUiSettings = MapUiSettings(),
    onMapClick: ((LatLng) -> Unit)? = null,
    onMapLoaded: () -> Unit = {},
    content: @Composable () -> Unit = {},
) {
    LaunchedEffect(Unit) { onMapLoaded() }
    Box(
        modifier
            .semantics { contentDescription = "map" }
            .clickable { onMapClick?.invoke(cameraPositionState.position.target) }
    ) {
        CompositionLocalProvider(LocalCameraPositionState provides cameraPositionState) {
            Column { content() }
        }
    }
}
