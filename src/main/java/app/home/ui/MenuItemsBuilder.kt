/*
 * Fills a lazy list with bottom-sheet menu rows chosen by remote-config flags. invoke first
 * collects a MenuItem for each flag that is true, in a fixed order. It then emits one row per
 * collected item, showing the item's icon, its title and a trailing arrow. Tapping a row starts
 * hiding the sheet in the given coroutine scope. It also passes the row's Screen to onItemClick. A
 * null model leaves the list empty, so no rows appear.
 */
package app.home.ui

import androidx.compose.foundation.Image
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Row
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.layout.size
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.foundation.lazy.items
import androidx.compose.material.Text
import androidx.compose.ui.Alignment
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.res.painterResource
import androidx.compose.ui.res.stringResource
import androidx.compose.ui.text.style.TextAlign
import androidx.compose.material.ExperimentalMaterialApi
import androidx.compose.material.ModalBottomSheetState
import app.menu.MenuModel as MenuItem
import app.menu.Screen
import app.ui.theme.menuTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.RemoteConfigMenuModel
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.launch

/**
 * Implements (LazyListScope) -> Unit, so an instance can be passed directly wherever lazy-list
 * content is expected. ExperimentalMaterialApi is opted into for ModalBottomSheetState.
 */
@OptIn(ExperimentalMaterialApi::class)
class MenuItemsBuilder(
    private val model: RemoteConfigMenuModel?,
    private val scope: CoroutineScope,
    private val onItemClick: (Screen) -> Unit,
    private val drawerState: ModalBottomSheetState
) : (LazyListScope) -> Unit {

    /**
     * The order of the checks below is the display order. Comparing with == true lets a null
     * model, and any flag that is not true, simply skip its entry.
     */
    override fun invoke(lazyList: LazyListScope) {
        val builtItems = mutableListOf<MenuItem>()
        if (model?.evveLio == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_citizen_folder,
                title = R.string.menu_dialog_title_citizen_folder,
                type = Screen.CITIZEN_FOLDER
            )
        }
        if (model?.certificateImport == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_cert_import,
                title = R.string.menu_dialog_title_import_cert,
                type = Screen.CERT_IMPORT
            )
        }
        if (model?.docsSign == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_docs_sign,
                title = R.string.menu_dialog_title_docs_sign,
                type = Screen.DOCS_SIGN
            )
        }
        if (model?.alerts == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_warning,
                title = R.string.menu_dialog_title_alerts,
                type = Screen.ALERTS
            )
        }
        if (model?.faqs == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_faqs,
                title = R.string.menu_dialog_title_faq,
                type = Screen.FAQS
            )
        }
        if (model?.accessibilityDeclaration == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_accessibility,
                title = R.string.menu_dialog_title_accessibility,
                type = Screen.ACCESSIBILITY
            )
        }
        if (model?.techService == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_tech_service,
                title = R.string.menu_dialog_title_service,
                type = Screen.TECH_SERVICE
            )
        }
        if (model?.language == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_language,
                title = R.string.menu_dialog_title_locale,
                type = Screen.LANGUAGES
            )
        }
        // The dorraRex flag controls the entry that opens Screen.DNIE_VIEWER.
        if (model?.dorraRex == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_can_sample,
                title = R.string.menu_dialog_title_dnie_viewer,
                type = Screen.DNIE_VIEWER
            )
        }
        // The logs entry reuses the alerts warning icon, so only the title tells these two rows
        // apart.
        if (model?.logsFile == true) {
            builtItems += MenuItem(
                icon = R.drawable.ic_warning,
                title = R.string.menu_dialog_title_logs,
                type = Screen.LOGS
            )
        }
        // No key is given, so rows are identified by position. Each item places its own Spacer
        // above its row, so the first row also gets the 24 margin at the top.
        lazyList.items(builtItems) { item ->
            Spacer(modifier = Modifier.height(dimensionResource(R.dimen.fnmt_margin_24)))
            Row(
                modifier = Modifier
                    .clickable {
                        // hide is a suspend call, so it is launched in scope. onItemClick runs
                        // straight away and does not wait for the sheet to finish closing.
                        scope.launch { drawerState.hide() }
                        onItemClick(item.type)
                    }
                    .padding(vertical = dimensionResource(R.dimen.fnmt_margin_8)),
                verticalAlignment = Alignment.CenterVertically
            ) {
                // A null content description marks the icon as decorative, so accessibility
                // services read only the title.
                Image(
                    painterResource(item.icon),
                    null,
                    modifier = Modifier.size(dimensionResource(R.dimen.bottom_menu_icons_size))
                )
                // weight(1f) gives the title all the width left over, which keeps the arrow pinned
                // to the end of the row.
                Text(
                    text = stringResource(item.title),
                    modifier = Modifier
                        .weight(1f)
                        .padding(start = dimensionResource(R.dimen.fnmt_margin_8)),
                    color = colorResource(R.color.fnmt_dark),
                    textAlign = TextAlign.Start,
                    style = menuTextStyle(LocalContext.current)
                )
                // A trailing arrow with the same size as the leading icon.
                Image(
                    painterResource(R.drawable.ic_next),
                    null,
                    modifier = Modifier.size(dimensionResource(R.dimen.bottom_menu_icons_size))
                )
            }
        }
    }
}
