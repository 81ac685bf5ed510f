/*
 * Wraps screen content in a Material modal bottom sheet whose body holds a handle bar, a lazily
 * built list of menu items and an optional title at the bottom. The caller owns the sheet state
 * and the coroutine scope and passes both in. They go unchanged to MenuItemsBuilder, together with
 * the menu model and the click callback, and MenuItemsBuilder fills the list. Opening or closing
 * the sheet goes through drawerState, and content is the screen drawn behind the sheet.
 */
package app.home.ui

import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.width
import androidx.compose.foundation.lazy.LazyColumn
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
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.ui.unit.dp
import app.menu.Screen as MenuOption
import app.ui.theme.menuTitleTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigMenuModel
import kotlinx.coroutines.CoroutineScope

/**
 * ModalBottomSheetLayout and ModalBottomSheetState come from the Material library, not Material3,
 * and are marked experimental, so this opt-in is required.
 */
@OptIn(ExperimentalMaterialApi::class)
@Composable
fun ModalBottomMenu(
    model: RemoteConfigMenuModel?,
    coroutineScope: CoroutineScope,
    drawerState: ModalBottomSheetState,
    title: String? = null,
    onClick: (MenuOption) -> Unit,
    content: @Composable () -> Unit
) {
    // sheetContent composes the sliding sheet, and the content parameter is laid out beneath it.
    ModalBottomSheetLayout(
        sheetContent = {
            Column(
                modifier = Modifier
                    .padding(
                        start = dimensionResource(R.dimen.fnmt_margin_32),
                        end = dimensionResource(R.dimen.fnmt_margin_32),
                        bottom = dimensionResource(R.dimen.fnmt_margin_12)
                    ),
                horizontalAlignment = Alignment.CenterHorizontally
            ) {
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
                // Slider bar shown at the top of the sheet
                Divider(
                    modifier = Modifier
                        .width(dimensionResource(R.dimen.bottom_menu_slider_width))
                        .height(dimensionResource(R.dimen.bottom_menu_slider_height)),
                    color = colorResource(R.color.fnmt_dark)
                )
                Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_12)))
                LazyColumn {
                    // MenuItemsBuilder returns a function, which is invoked at once with the
                    // LazyColumn's LazyListScope receiver. The items that function adds become the
                    // rows of this list.
                    MenuItemsBuilder(model, coroutineScope, onClick, drawerState)(this)
                }
                // With a null title the list is the last element in the sheet, and the only space
                // below it is the column's bottom padding.
                if (title != null) {
                    Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_32)))
                    Row(
                        modifier = Modifier.fillMaxWidth()
                    ) {
                        // The text is not stretched to fillMaxWidth, so TextAlign.Center centres
                        // its lines within its own width, while the Row places the text at the
                        // start.
                        Text(
                            text = title,
                            color = colorResource(R.color.fnmt_gray_dark),
                            textAlign = TextAlign.Center,
                            style = menuTitleTextStyle(LocalContext.current)
                        )
                    }
                }
            }
        },
        sheetState = drawerState,
        sheetShape = RoundedCornerShape(
            topStart = dimensionResource(R.dimen.bottom_menu_corner_radius),
            topEnd = dimensionResource(R.dimen.bottom_menu_corner_radius)
        ),
        sheetElevation = 0.dp,
        sheetBackgroundColor = Color.White,
        content = content
    )
}
