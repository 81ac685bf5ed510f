/*
 * Supplies the certificate rows to a lazy list: invoking it with a LazyListScope adds one item per
 * certificate from the view model, each drawn as a CertificateItem followed by a vertical spacer.
 */
package app.eldaren

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import eldaren.tasks.CertificateImportViewModel
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.ui.res.dimensionResource
import ze.CertificateItem
import es.allalia.ceres.certificadoDigitalFNMT.R

class CertListContent(private val viewModel: CertificateImportViewModel) :
    (LazyListScope) -> Unit {
    override fun invoke(scope: LazyListScope) {
        // The list is read once per invocation, so the item count and every row index refer to the
        // same list.
        val certificates = viewModel.getCertificates()
        scope.items(
            count = certificates.size,
            key = null,
            // All certificate rows share the same (unspecified) content type
            contentType = { index -> certificates[index]; null }
        ) { index ->
            CertificateItem(
                item = certificates[index],
            )
            // The spacer sits inside each item, so every row gets the gap below it, including the
            // last one.
            Spacer(Modifier.height(dimensionResource(R.dimen.fnmt_margin_16)))
        }
    }
}
