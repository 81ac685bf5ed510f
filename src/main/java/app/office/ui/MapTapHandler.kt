package app.office.ui

import androidx.compose.ui.platform.SoftwareKeyboardController
import com.google.android.gms.maps.model.LatLng
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch
import androidx.compose.ui.focus.FocusManager

// Handles a tap on the map: dismisses the search input and runs [mapState]'s hide() in [scope]
@OptIn(ExperimentalMaterialApi::class)
class MapTapHandler(
    private val keyboardController: SoftwareKeyboardController?,
    private val sheetState: FocusManager,
    private val scope: CoroutineScope,
    private val mapState: ModalBottomSheetState
) : (LatLng) -> Unit {

    override fun invoke(arg: LatLng) {
        // The tapped position is unused. Every tap hides the keyboard and closes the sheet, and
        // hide() is launched without waiting for it.
        keyboardController?.hide()
        sheetState.clearFocus(false)
        scope.launch {
            mapState.hide()
        }
    }
}
