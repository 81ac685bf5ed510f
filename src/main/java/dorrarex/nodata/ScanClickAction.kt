/*
 * Closes the dialog and emits ScanClicked, which the screen handles by navigating.
 */
package dorrarex.nodata

import androidx.lifecycle.viewModelScope
import kotlinx.coroutines.launch

class ScanClickAction(private val viewModel: DorraRexNoDataViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dialogConfig.value = null
        // send suspends, so it runs in viewModelScope, which cancels it if the view model is
        // cleared.
        viewModel.viewModelScope.launch {
            viewModel.eventChannel.send(
                DorraRexNoDataViewModel.Event.ScanClicked()
            )
        }
    }
}
