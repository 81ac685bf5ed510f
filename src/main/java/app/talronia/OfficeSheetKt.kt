/*
 * Renders a modal bottom sheet describing one office cluster item on top of a screen the caller
 * supplies, with two buttons that hand the item back to the caller. showOfficeSheet reads the
 * current orientation and builds one of two layouts. In portrait the title, address, optional
 * schedule and buttons are stacked vertically; otherwise the text column fills the width left
 * beside the buttons. The caller owns the ModalBottomSheetState, so it decides when the sheet
 * opens or closes, while this function only draws the sheet's contents. A null selected item gives
 * an empty title and address, no schedule, and buttons that do nothing.
 */
package app.talronia

import android.content.res.Configuration
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.shape.RoundedCornerShape
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetLayout
import androidx.compose.material.ModalBottomSheetState
import androidx.compose.material3.Divider
import androidx.compose.material3.Text
import androidx.compose.runtime.Composable
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.platform.LocalConfiguration
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import app.ui.dialog.ActionButton
import app.ui.button.ButtonAction
import app.ui.button.ButtonSize2
import app.ui.button.ButtonStyle2
import app.ui.theme.titleStyle
import app.ui.theme.bodyStyle

/**
 * The opt-in is needed because ModalBottomSheetLayout and ModalBottomSheetState come from the
 * Material library's experimental API, not from Material3. The content lambda is drawn as the
 * screen behind the sheet, and the two callbacks receive the selected item when its buttons are
 * tapped.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun showOfficeSheet(
    selectedItem: FNMTOfficeClusterItem?,
    drawerState: ModalBottomSheetState,
    onDirectionsClick: (FNMTOfficeClusterItem) -> Unit,
    onAppointmentClicked: (FNMTOfficeClusterItem) -> Unit,
    content: @Composable () -> Unit
) {
    // Reading LocalConfiguration makes this composable recompose when the configuration changes,
    // so rotating the device switches layouts without extra state.
    val configuration = LocalConfiguration.current
    // Only ORIENTATION_PORTRAIT counts as portrait; landscape and an undefined orientation both
    // take the side-by-side layout in the else branch.
    val isPortrait =
            (configuration.orientation == Configuration.ORIENTATION_PORTRAIT);
    // Only the top corners are rounded, and both use the same dimension resource, so changing
    // bottom_menu_corner_radius changes both corners together.
    val sheetShape = RoundedCornerShape(
            topStart = dimensionResource(id = R.dimen.bottom_menu_corner_radius),
            topEnd = dimensionResource(id = R.dimen.bottom_menu_corner_radius))

    // The sheet has zero elevation and a fixed white background (set below), so its edge against
    // the content comes only from the shape and colours.
    ModalBottomSheetLayout(
            sheetContent = {
                if (isPortrait) {
                    // Padding is applied at start, end and bottom but not at the top; the gap
                    // above the handle comes from the spacer that follows. Centring the children
                    // horizontally only affects the fixed-width bar, because the texts fill the
                    // width and align to the start.
                    Column(
                            modifier = Modifier
                                    .padding(
                                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                                            bottom = dimensionResource(id = R.dimen.fnmt_margin_32)
                                    ),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        // Top gap above the handle bar; it stands in for the missing top padding.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        // A short bar whose width and height come from the slider dimensions,
                        // centred by the column alignment and drawn in the dark theme colour.
                        Divider(
                            modifier =
                            Modifier
                                .width(dimensionResource(id = R.dimen.bottom_menu_slider_width))
                                .height(dimensionResource(id = R.dimen.bottom_menu_slider_height)),
                            color = colorResource(id = R.color.fnmt_dark)
                        )
                        // The larger gap separates the handle from the title.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                        // Mostrar título
                        Text(
                            selectedItem?.getTitle() ?: "",
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.fnmt_dark),
                            textAlign = TextAlign.Start,
                            style = titleStyle(LocalContext.current)
                        )
                        // The small gap keeps the title and address visually grouped.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_8)))

                        // Mostrar dirección
                        val selectedAddress = selectedItem?.office
                        // Each part is added only when it is non-null, in the order postal code,
                        // city, province. City is appended with a plain space. Postal code and
                        // province are joined with a ", " separator.
                        var address = selectedAddress?.address ?: ""
                        // Example: address "Calle Mayor 1", postal code "28001", city "Madrid",
                        // province "Madrid" gives "Calle Mayor 1, 28001 Madrid, Madrid". With no
                        // office at all the text stays empty, and with no address the string
                        // begins from "".
                        selectedAddress?.postalCode?.let { address = "$address, $it" }
                        selectedAddress?.city?.let { address += " $it" }
                        selectedAddress?.province?.let { address = "$address, $it" }

                        Text(
                            address,
                            modifier = Modifier.fillMaxWidth(),
                            color = colorResource(id = R.color.fnmt_dark),
                            textAlign = TextAlign.Start,
                            style = bodyStyle(LocalContext.current)
                        )
                        // Gap between the address block and the gray separator line.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))

                        // Dibujar separador.
                        Divider(
                            modifier =
                            Modifier
                                .fillMaxWidth()
                                .height(dimensionResource(id = R.dimen.bottom_menu_slider_height)),
                            color = colorResource(id = R.color.fnmt_gray)
                        )
                        // Gap between the separator and the schedule block, or the buttons when
                        // there is no schedule.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))

                        // Horario
                        val schedule = selectedItem?.office?.schedule
                        // A null or empty schedule hides both the heading and the text. The spacer
                        // after this block is still added, so the buttons keep the same gap either
                        // way.
                        if (schedule != null && schedule.isNotEmpty()) {
                            Text(
                                stringResource(id = R.string.cert_req_office_finder_map_schedule),
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(id = R.color.fnmt_dark),
                                textAlign = TextAlign.Start,
                                style = titleStyle(LocalContext.current),
                            )
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_8)))
                            Text(
                                schedule,
                                modifier = Modifier.fillMaxWidth(),
                                color = colorResource(id = R.color.fnmt_dark),
                                textAlign = TextAlign.Start,
                                style = bodyStyle(LocalContext.current)
                            )
                        }
                        // Gap between the text block and the button row.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))

                        // Botones
                        Row( modifier = Modifier.fillMaxWidth() ) {
                            // Boton cita
                            ActionButton(
                                onClick = { selectedItem?.let { onAppointmentClicked(it) } },
                                style = ButtonStyle2.SECONDARY,
                                action = ButtonAction.CALENDAR,
                                size = ButtonSize2.BIG
                            )
                            // In portrait the buttons are start-aligned in a full-width row and
                            // separated by the wide 50 margin. Each onClick passes selectedItem
                            // only when it is non-null, so with nothing selected a tap does
                            // nothing and no callback is called.
                            Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_50)))
                            // Boton Indicaciones
                            ActionButton(
                                onClick = { selectedItem?.let { onDirectionsClick(it) } },
                                style = (ButtonStyle2.SECONDARY),
                                action = (ButtonAction.LOCATION),
                                size = (ButtonSize2.BIG)
                            )
                        }
                        // Bottom gap below the buttons; the column's bottom padding adds further
                        // space after it.
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                    }
                } else {
                    // The landscape column repeats the portrait padding, centring, top gap and
                    // handle bar, so the top of the sheet looks the same in both orientations.
                    Column(
                            modifier = Modifier
                                    .padding(
                                            start = dimensionResource(id = R.dimen.fnmt_margin_32),
                                            end = dimensionResource(id = R.dimen.fnmt_margin_32),
                                            bottom = dimensionResource(id = R.dimen.fnmt_margin_32)
                                    ),
                            horizontalAlignment = Alignment.CenterHorizontally
                    ) {
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
                        Divider(
                            modifier =
                            Modifier
                                .width(dimensionResource(id = R.dimen.bottom_menu_slider_width))
                                .height(dimensionResource(id = R.dimen.bottom_menu_slider_height)),
                            color = colorResource(id = R.color.fnmt_dark)
                        )
                        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_32)))

                        // The text column has weight 1f, so it is measured after the unweighted
                        // button row and takes only the width that is left. Long titles and
                        // addresses wrap instead of pushing the buttons off screen.
                        Row( modifier = Modifier.fillMaxWidth() ) {
                            Column(modifier = Modifier.weight(1f)) {
                                // Mostrar título
                                Text(
                                    selectedItem?.getTitle() ?: "",
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.fnmt_dark),
                                    textAlign = TextAlign.Start,
                                    style = titleStyle(LocalContext.current)
                                )
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_8)))

                                // Mostrar dirección
                                val selectedAddress = selectedItem?.office
                                // Same address-building steps as the portrait branch; a change to
                                // the format must be made in both places or the two orientations
                                // will show different text.
                                var address = selectedAddress?.address ?: ""
                                selectedAddress?.postalCode?.let { address = "$address, $it" }
                                selectedAddress?.city?.let { address += " $it" }
                                selectedAddress?.province?.let { address = "$address, $it" }

                                Text(
                                    address,
                                    modifier = Modifier.fillMaxWidth(),
                                    color = colorResource(id = R.color.fnmt_dark),
                                    textAlign = TextAlign.Start,
                                    style = bodyStyle(LocalContext.current)
                                )
                                // In landscape there is no gray separator; this gap leads straight
                                // into the schedule block.
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))

                                // Horario
                                val schedule = selectedItem?.office?.schedule
                                // Same rule as in portrait: a null or empty schedule hides both
                                // the heading and the text.
                                if (schedule != null && schedule.isNotEmpty()) {
                                    Text(
                                        stringResource(id = R.string.cert_req_office_finder_map_schedule),
                                        modifier = Modifier.fillMaxWidth(),
                                        color = colorResource(id = R.color.fnmt_dark),
                                        textAlign = TextAlign.Start,
                                        style = titleStyle(LocalContext.current),
                                    )
                                    Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_8)))
                                    Text(
                                        schedule,
                                        modifier = Modifier.fillMaxWidth(),
                                        color = colorResource(id = R.color.fnmt_dark),
                                        textAlign = TextAlign.Start,
                                        style = bodyStyle(LocalContext.current)
                                    )
                                }
                                // Bottom gap inside the text column; it does not affect the
                                // buttons beside it.
                                Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                            }

                            // Botones
                            Row {
                                // Boton cita
                                ActionButton(
                                    onClick = { selectedItem?.let { onAppointmentClicked(it) } },
                                    style = ButtonStyle2.SECONDARY,
                                    action = ButtonAction.CALENDAR,
                                    size = ButtonSize2.BIG
                                )

                                // A narrow 8 gap is used here instead of the portrait 50, because
                                // the buttons sit side by side next to the text and horizontal
                                // space is shared.
                                Spacer(modifier = Modifier.width(dimensionResource(id = R.dimen.fnmt_margin_8)))
                                // Boton Indicaciones
                                ActionButton(
                                    onClick = { selectedItem?.let { onDirectionsClick(it) } },
                                    style = (ButtonStyle2.SECONDARY),
                                    action = (ButtonAction.LOCATION),
                                    size = (ButtonSize2.BIG)
                                )
                            }
                            Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_24)))
                        }
                    }
                }
            },
            sheetState = drawerState,
            sheetShape = sheetShape,
            sheetElevation = 0.dp,
            sheetBackgroundColor = Color.White,
            content = { content() }
    )
}
