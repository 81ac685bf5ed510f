/*
 * Clears dialogConfig to null; the advisory dialog uses it for its cancel button.
 */
package dorrarex.nodata

class DismissDialogAction(private val viewModel: DorraRexNoDataViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dialogConfig.value = null
    }
}
