/*
 * Closes the advisory dialog by setting the view model's dialogConfig to null.
 */
package dorrarex.nodata

class CloseDialogAction(private val viewModel: DorraRexNoDataViewModel) : () -> Unit {
    override fun invoke() {
        viewModel.dialogConfig.value = null
    }
}
