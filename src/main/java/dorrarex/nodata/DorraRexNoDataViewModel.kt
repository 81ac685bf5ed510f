package dorrarex.nodata

import androidx.compose.runtime.mutableStateOf
import androidx.lifecycle.ViewModel
import app.model.ErrorDialogState
import app.ui.dialog.DialogViewConfig
import kotlinx.coroutines.channels.Channel
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.StateFlow
import kotlinx.coroutines.flow.receiveAsFlow

/**
 * View model of the DNIe viewer's no-data screen: the advisor dialog it shows and the event its
 * continue button sends. It needs nothing from the graph, so the activity's default factory makes it.
 */
class DorraRexNoDataViewModel : ViewModel() {

    sealed class Event {
        object Idle : Event()
        class ScanClicked : Event()
    }

    data class UiState(val errorState: ErrorDialogState? = null)

    val state: StateFlow<UiState> = MutableStateFlow(UiState())

    /** The dialog shown over the screen; null hides it. */
    val dialogConfig = mutableStateOf<DialogViewConfig?>(null)

    val eventChannel = Channel<Event>(Channel.BUFFERED)
    val event = eventChannel.receiveAsFlow()
}
