/*
 * Fills the view model's dialogConfig with the advisory dialog. Continue is wired to
 * ScanClickAction, and both cancel and dismiss are wired to actions that only clear the config.
 */
package dorrarex.nodata

import app.model.UiText
import app.model.StringStyled
import app.ui.dialog.DialogViewConfig
import es.allalia.ceres.certificadoDigitalFNMT.R

class NoDataDialogSetter(private val viewModel: DorraRexNoDataViewModel) : () -> Unit {
    override fun invoke() {
        // The body is a single styled string with two bold parts: one passed in the constructor
        // list and one passed through withBoldPart. Each invoke builds new action instances bound
        // to the same view model.
        viewModel.dialogConfig.value = DialogViewConfig(
            title = UiText.ResId(R.string.dnie_viewer_dialog_advisor_title),
            body = listOf(
                StringStyled(
                    UiText.ResId(R.string.dnie_viewer_dialog_advisor_body),
                    boldParts = listOf(
                        UiText.ResId(
                            R.string.dnie_viewer_dialog_advisor_body_bold
                        )
                    )
                ).withBoldPart(UiText.ResId(R.string.dnie_viewer_dialog_advisor_body2_bold))
            ),
            imageResource = R.drawable.ic_warning_error,
            primaryButtonText = R.string.common_button_continue,
            secondaryButtonText = R.string.cert_req_read_dnie_cancel_button,
            primaryButtonCallback = ScanClickAction(viewModel),
            secondaryButtonCallback = DismissDialogAction(viewModel),
            dismissCallback = CloseDialogAction(viewModel)
        )
    }
}
