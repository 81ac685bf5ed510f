/*
 * Fills a lazy list with the controller's imported certificates. Each call fetches the list once
 * and uses that one snapshot for the item count, the per-index content type and the row renderer,
 * so all three agree on indices. No keys are given, so items are identified by their position.
 */
package app.ixrivex

import android.content.ContentResolver
import androidx.compose.foundation.lazy.LazyListScope
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter

class CertificateListContent(
    val contentResolver: ContentResolver?,
    val navigatorManager: NavigationRouter,
    val viewModel: CertificateImportController
) : (LazyListScope) -> Unit {
    override fun invoke(lazyColumn: LazyListScope) {
        val certificates = viewModel.getImportedCertificates()

        lazyColumn.items(
            count = certificates.size,
            key = null,
            contentType = CertificateListKey(certificates),
            itemContent = CertificateItemContent(
                certificates,
                navigatorManager,
                viewModel,
                contentResolver
            ).let { content -> { index -> content(this, index) } }
        )
    }
}
