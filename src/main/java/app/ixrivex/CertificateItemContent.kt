/*
 * Renders one row of the certificate list: the certificate at the given index is drawn, followed
 * by a fixed vertical gap. A click on the row goes to a new CertificateSelectedHandler, which is
 * built from the same resolver, router and controller. Selection is therefore handled outside this
 * class.
 */
package app.ixrivex

import android.content.ContentResolver
import androidx.compose.foundation.layout.Spacer
import androidx.compose.foundation.layout.height
import androidx.compose.foundation.lazy.LazyItemScope
import androidx.compose.runtime.Composable
import androidx.compose.ui.Modifier
import androidx.compose.ui.res.dimensionResource
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import es.allalia.ceres.certificadoDigitalFNMT.R
import es.allalia.ceres.certificadoDigitalFNMT.data.local.model.ImportedCertificate
import ui.certificates.drawCertificateItem

class CertificateItemContent(
    val certificates: List<ImportedCertificate>,
    val navigatorManager: NavigationRouter,
    val viewModel: CertificateImportController,
    val contentResolver: ContentResolver?
) {
    @Composable
    operator fun invoke(scope: LazyItemScope, index: Int) {
        drawCertificateItem(
            item = certificates[index],
            onClick = CertificateSelectedHandler(
                contentResolver,
                navigatorManager,
                viewModel
            )
        )
        // This gap is emitted after every item, including the last one, so the final row is also
        // followed by space.
        Spacer(modifier = Modifier.height(dimensionResource(id = R.dimen.fnmt_margin_16)))
    }
}
