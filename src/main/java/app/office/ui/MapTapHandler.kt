package app.office.ui

import androidx.compose.ui.platform.n2_2
import com.google.android.gms.maps.model.LatLng
import f0.f0_2
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import x0.i_2

// Handles a tap on the map: dismisses the search input and runs [mapState]'s i() in [scope]
class MapTapHandler(
    private val keyboardController: n2_2?,
    private val sheetState: i_2,
    private val scope: CoroutineScope,
    private val mapState: f0_2
) : (LatLng) -> Unit {

    override fun invoke(arg: LatLng) {
        // The tapped position is unused. Every tap hides the keyboard and closes the sheet, and
        // i() is launched without waiting for it.
        keyboardController?.b()
        sheetState.l(false)
        scope.launch {
            mapState.i()
        }
    }
}
