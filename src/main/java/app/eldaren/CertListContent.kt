package app.eldaren

import androidx.compose.foundation.lazy.LazyListScope
import androidx.compose.ui.Modifier
import eldaren.tasks.EldaRenViewModel
import ze.CertificateItem
import es.allalia.ceres.certificadoDigitalFNMT.R
import spacing.VerticalSpacer

class CertListContent(private val viewModel: EldaRenViewModel) :
    (LazyListScope) -> Unit {
    /**
     * The list is read once per call, so the row count and every index lookup use the same
     * snapshot.
     */
    override fun invoke(scope: LazyListScope) {
        val certificates = viewModel.getCerts()
        scope.items(
            count = certificates.size,
            key = null,
            // All certificate rows share the same (unspecified) content type
            contentType = { index -> certificates[index]; null }
        ) { index ->
            CertificateItem(
                certificate = certificates[index],
            )
            // A spacer follows every row, the last one included.
            VerticalSpacer(R.dimen.fnmt_margin_16, Modifier)
        }
    }
}
