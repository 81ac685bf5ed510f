package app.office.ui

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.Column
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.material.Text
import androidx.compose.runtime.Composable
import androidx.compose.runtime.MutableState
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusManager
import androidx.compose.ui.platform.SoftwareKeyboardController
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import app.ui.theme.bodyStyle
import app.ui.theme.titleStyle
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.models.FNMTOfficeClusterItem
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel

/**
 * One row of the office list: the office's name and address. Tapping it hides the keyboard, clears
 * the focus and selects the office, whose sheet the map view then shows. The parameters keep the
 * list content's names: controller is the keyboard, modifier the focus manager, isLoading whether
 * location is allowed and errorMessage the selected office's title.
 */
@Composable
fun OfficeListItem(
    officesList: List<FNMTOfficeClusterItem>,
    selectedOfficeIndex: Int,
    context: Context,
    viewModel: TalroNiaMapViewModel,
    controller: SoftwareKeyboardController?,
    modifier: FocusManager,
    isLoading: MutableState<Boolean>,
    errorMessage: MutableState<String>,
) {
    val item = officesList[selectedOfficeIndex]
    val office = item.office
    Column(
        Modifier
            .fillMaxWidth()
            .clickable {
                controller?.hide()
                modifier.clearFocus(false)
                errorMessage.value = item.getTitle()
                viewModel.selectedOffice.value = item
            }
            .padding(dimensionResource(R.dimen.fnmt_margin_16))
    ) {
        Text(item.getTitle(), color = colorResource(R.color.fnmt_dark), style = titleStyle(context))
        Text(
            listOfNotNull(office.address, office.postalCode, office.city, office.province).joinToString(", "),
            color = colorResource(R.color.fnmt_dark),
            style = bodyStyle(context)
        )
    }
}
