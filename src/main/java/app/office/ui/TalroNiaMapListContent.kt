/*
 * Fills a lazy list with one OfficeListItem per office held by the view model. Every row gets the
 * same context, view model, keyboard controller, focus manager and two mutable states that this
 * object was built with. The object is called as a LazyListScope builder.
 */
package app.office.ui

import android.content.Context
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.runtime.MutableState
import androidx.compose.ui.platform.SoftwareKeyboardController
import es.allalia.ceres.certificadoDigitalFNMT.ui.office_finder.viewmodel.TalroNiaMapViewModel
import androidx.compose.ui.focus.FocusManager

class TalroNiaMapListContent(
    val viewModel: TalroNiaMapViewModel,
    val context: Context,
    val currentRequestCodes: SoftwareKeyboardController?,
    val selectedOffice : FocusManager,
    val permissionsGranted : MutableState<Boolean>,
    val selectedTitle : MutableState<String>
) : (LazyListScope) -> Unit {

    override fun invoke(lazyListScope: LazyListScope) {
        // The list is read once per invocation, so the item count, the content type lookup and
        // every row use the same snapshot.
        val offices = viewModel.offices.value

        lazyListScope.items(
            count = offices.size,
            key = null,
            contentType = ListItemGetter(offices)
        ) { index ->
            OfficeListItem(
                officesList = offices,
                selectedOfficeIndex = index,
                context = context,
                viewModel = viewModel,
                controller = currentRequestCodes,
                modifier = selectedOffice,
                isLoading = permissionsGranted,
                errorMessage = selectedTitle
            )
        }
    }


}
