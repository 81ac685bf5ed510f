package app.certificate.address

import android.content.Context
import androidx.compose.foundation.clickable
import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.foundation.layout.padding
import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.material.Text
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.colorResource
import androidx.compose.ui.res.dimensionResource
import androidx.compose.ui.text.style.TextAlign
import app.dnie.FlipViewState
import app.ui.theme.bodyTextStyle
import es.allalia.ceres.certificadoDigitalFNMT.R

/**
 * The address suggestions under the DNIe address field (the source form of CertificateListBuilder
 * and CertificateItemContent): one text a suggestion, at most two lines; a tap chooses it.
 */
fun LazyListScope.addressSuggestionItems(context: Context, viewModel: FlipViewState) {
    // Read once, so the count and the items share the same list.
    val pageList = viewModel.getPageList()
    items(pageList.size) { index ->
        val item = pageList[index]
        Text(
            item.suggestion ?: "",
            Modifier.fillMaxWidth().padding(dimensionResource(R.dimen.fnmt_margin_8))
                .clickable { ConfirmSelectionAction(viewModel, item)() },
            color = colorResource(R.color.fnmt_dark),
            textAlign = TextAlign.Start,
            maxLines = 2,
            style = bodyTextStyle(context),
        )
    }
}
