package dorrarex.nodata

import app.model.UiText
import app.model.StyledText
import app.ui.dialog.DialogViewConfig
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * Click handler for the screen button. It only publishes a dialog config. Continue emits
 * ScanClicked, while cancel and close just clear the dialog.
 */
class NoDataDialogSetter(private val viewModel: DorraRexNoDataViewModel) : () -> Unit {
    override fun invoke() {
        // The body gets two bold parts: one from boldTexts and a second added by withBoldPart.
        viewModel.dialogConfig.value = DialogViewConfig(
            title = UiText.Res(R.string.dnie_viewer_dialog_advisor_title),
            messages = listOf(
                StyledText(
                    UiText.Res(R.string.dnie_viewer_dialog_advisor_body),
                    boldTexts = listOf(
                        UiText.Res(
                            R.string.dnie_viewer_dialog_advisor_body_bold
                        )
                    )
                ).withBoldPart(UiText.Res(R.string.dnie_viewer_dialog_advisor_body2_bold))
            ),
            iconId = R.drawable.ic_warning_error,
            acceptButton = R.string.common_button_continue,
            cancelButton = R.string.cert_req_read_dnie_cancel_button,
            onAccept = ScanClickAction(viewModel),
            onCancel = DismissDialogAction(viewModel),
            onClose = CloseDialogAction(viewModel)
        )
    }
}
