/*
 * Renders the DNIe viewer screen from the state held in DnieViewModel. On first composition it
 * starts the view model's data load once, then wraps the whole layout in showDialog so that the
 * error state from getError() is shown over it. The content reads the view model's observable
 * loading, reportError and retryInProgress values on each recomposition and picks either a blank
 * loading layout or a card layout built from the reportError value. The flip card and both of its
 * faces share one progress value held here. The two buttons only queue confirmation dialogs
 * through showDismissible, and the actual work is left to action objects built on the same view
 * model.
 */
package dnie.viewer

import android.content.res.Configuration
import androidx.compose.foundation.Image
import androidx.compose.foundation.layout.Arrangement
import androidx.compose.foundation.layout.Box
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxSize
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.layout.width
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.LaunchedEffect
import androidx.compose.runtime.mutableStateOf
import androidx.compose.runtime.remember
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.lifecycle.viewModelScope
import app.ui.dialog.FnmtButton
import app.ui.button.ButtonStyle
import app.model.ErrorDialogState
import app.ui.error.showDialog
import app.ui.error.NavigationOrigin
import app.ui.theme.titleTextStyle
import app.analytics.trackScreen
import app.dnie.ClearDnieStateAction as DeleteDataCancelAction
import app.dnie.ClearDnieDataAction as DeleteDataConfirmAction
import app.dnie.ResetDnieErrorAction as DeleteDataDismissAction
import app.dnie.ClearDnieErrorAction as ScanAgainCancelAction
import app.dnie.ClearDnieSessionAction as ScanAgainConfirmAction
import app.dnie.DismissDnieErrorAction as ScanAgainDismissAction
import app.ui.card.DnieBackView as DnieBack
import app.ui.card.DnieFront
import app.ui.card.closeHeader
import app.ui.card.flipCard
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.dnie.viewmodel.DnieViewModel
import kotlinx.coroutines.launch

/**
 * onClose is called only from the close header, after reportError has been cleared. origin is
 * passed to trackScreen together with the screen name.
 */
@Composable
fun DorraRexView(
    dnieViewModel: DnieViewModel,
    onClose: () -> Unit,
    origin: NavigationOrigin
) {
    trackScreen(origin, "DorraRexView")
    // Flip progress shared by both card faces: flipCard writes it through cardScaleReference, and
    // DnieFront and DnieBack read it, so both faces redraw with the same value. It starts at 0f
    // and is remembered, so it survives recomposition but is reset when the screen leaves
    // composition.
    val progress = remember { mutableStateOf(0f) }
    val context = LocalContext.current

    // The effect is keyed on cardExpired, so it restarts whenever that flag changes. When the flag
    // is false, the block sets it to true, which restarts the effect once more. On that second run
    // the check fails and nothing happens, so the body runs at most once for each false value.
    LaunchedEffect(dnieViewModel.cardExpired.value) {
        if (!dnieViewModel.cardExpired.value) {
            dnieViewModel.cardExpired.value = true
            dnieViewModel.cardExpired.value = true

            // Lanza la tarea inicial una sola vez
            if (!dnieViewModel.dataLoadStarted) {
                // The flag is set before the launch so that a later run of this effect, for
                // example after cardExpired goes back to false, does not start a second load.
                // Because the flag lives on the view model, it also outlasts this composable.
                dnieViewModel.dataLoadStarted = true
                // The load is launched in viewModelScope rather than in the effect's scope, so
                // onEnteredDorraRex keeps running if the effect restarts or the screen leaves
                // composition.
                dnieViewModel.viewModelScope.launch {
                    dnieViewModel.onEnteredDorraRex()
                }
            }
        }
    }

    // getError() is read during composition, so the dialog state is evaluated again on every
    // recomposition. The trailing lambda is the screen content shown under it.
    showDialog(
        errorState = dnieViewModel.getError()
    ) {
        Box(modifier = Modifier.fillMaxSize()) {
            Column(modifier = Modifier.fillMaxSize()) {
                // reportError is cleared before onClose, so the card data is not left on the view
                // model after the screen is closed.
                closeHeader(onCloseClick = {
                    dnieViewModel.reportError.value = null
                    onClose()
                })

                Column(
                    modifier = Modifier
                        .fillMaxSize()
                        .padding(
                            start = dimensionResource(R.dimen.fnmt_margin_16),
                            top = dimensionResource(R.dimen.fnmt_margin_16),
                            end = dimensionResource(R.dimen.fnmt_margin_16)
                        ),
                    verticalArrangement = Arrangement.Center,
                    horizontalAlignment = Alignment.CenterHorizontally
                ) {

                    // Orientation is read from LocalConfiguration, so rotating the device
                    // recomposes this column and adds or removes the logo row.
                    val orientation = LocalConfiguration.current.orientation

                    // Logo (solo en vertical)
                    if (orientation == Configuration.ORIENTATION_PORTRAIT) {
                        Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                        Row {
                            Spacer(Modifier.width(dimensionResource(R.dimen.fnmt_margin_16)))
                            Image(
                                painter = painterResource(id = R.drawable.ic_fnmt_icon_black),
                                contentDescription = null,
                                modifier = Modifier.size(dimensionResource(R.dimen.app_header_icon_size))
                            )
                            // The weighted spacer takes the rest of the row, which keeps the logo
                            // at the start, just after the fixed left margin.
                            Spacer(Modifier.weight(1f))
                        }
                    }

                    // The card content comes from reportError: a non-null value is passed to both
                    // card faces, while null leaves only the header and, in portrait, the logo on
                    // screen.
                    val data = dnieViewModel.reportError.value

                    // loading is checked first, so the card stays hidden while it is true, even if
                    // reportError already holds a value. If loading is false and data is null, no
                    // branch matches and nothing is drawn below the logo.
                    when {
                        // Cargando
                        dnieViewModel.loading.value -> {
                            // Inside the column, the weighted spacer fills the remaining height,
                            // so the area stays empty while loading.
                            Spacer(Modifier.weight(1f))
                        }

                        data != null -> {
                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                            // Título principal
                            Text(
                                text = stringResource(R.string.dnie_viewer_main_with_data_title),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(R.color.fnmt_dark),
                                textAlign = TextAlign.Start,
                                style = titleTextStyle(context)
                            )

                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                            // showFront follows retryInProgress, so the card shows its front while
                            // a retry is in progress. Taps on the card are forwarded to
                            // dorraRexDnieCardClicked.
                            flipCard(
                                frontContent = { DnieFront(data, progress.value) },
                                backContent = { DnieBack(data, progress.value) },
                                cardScaleReference = { newProgress -> progress.value = newProgress },
                                showFront = dnieViewModel.retryInProgress.value,
                                onClick = {
                                    dnieViewModel.dorraRexDnieCardClicked()
                                }

                            )

                            // The weighted spacer pushes the two buttons to the bottom of the
                            // column, below the card. The fixed 32 spacer that follows keeps a
                            // minimum gap when the card takes up most of the height.
                            Spacer(Modifier.weight(1f))
                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))

                            // Botón escanear otra vez
                            FnmtButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    dnieViewModel.showDismissible(
                                        ErrorDialogState(
                                            R.string.dnie_viewer_dialog_scan_again_title,
                                            R.string.dnie_viewer_dialog_scan_again_body,
                                            R.string.dnie_viewer_dialog_scan_again_body_bold,
                                            R.drawable.ic_warning_error,
                                            R.string.dnie_viewer_dialog_button_continue,
                                            ScanAgainConfirmAction(dnieViewModel),
                                            R.string.dnie_viewer_dialog_button_cancel,
                                            ScanAgainCancelAction(dnieViewModel),
                                            ScanAgainDismissAction(dnieViewModel)
                                        )
                                    )
                                },
                                style = ButtonStyle.PRIMARY,
                                text = stringResource(R.string.dnie_viewer_main_with_data_button_scan_again)
                            )

                            // This separates the primary scan-again button from the secondary
                            // delete-data button. Each button only opens a dismissible dialog
                            // whose confirm, cancel and dismiss actions are built on this view
                            // model, so nothing is cleared until the user answers the dialog.
                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))

                            // Botón borrar datos
                            FnmtButton(
                                modifier = Modifier.fillMaxWidth(),
                                onClick = {
                                    dnieViewModel.showDismissible(
                                        ErrorDialogState(
                                            R.string.dnie_viewer_dialog_delete_data_title,
                                            R.string.dnie_viewer_dialog_delete_data_body,
                                            R.string.dnie_viewer_dialog_delete_data_body_bold,
                                            R.drawable.ic_warning_error,
                                            R.string.dnie_viewer_dialog_button_continue,
                                            DeleteDataConfirmAction(dnieViewModel),
                                            R.string.dnie_viewer_dialog_button_cancel,
                                            DeleteDataCancelAction(dnieViewModel),
                                            DeleteDataDismissAction(dnieViewModel)
                                        )
                                    )
                                },
                                style = ButtonStyle.SECONDARY,
                                text = stringResource(R.string.dnie_viewer_main_with_data_button_delete_data)
                            )

                            // Bottom margin below the last button, the same size as the fixed gap
                            // kept above the buttons.
                            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                        }

                    }
                }
            }
        }
    }
}
