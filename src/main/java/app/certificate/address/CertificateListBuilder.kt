/*
 * Registers one lazy-list entry per suggestion in the view model's page list. ListItemAccessor
 * supplies the per-index value and CertificateItemContent draws each row.
 */
package app.certificate.address

import android.content.Context
import app.dnie.FlipViewState

class CertificateListBuilder(
    private val context: Context,
    private val viewModel: FlipViewState
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val listScope = p1 as y.o0_2
        // The list is read once, so the count and the row renderer share one instance and indices
        // stay in range.
        val pageList = viewModel.getPageList()
        listScope.b(
            pageList.size,
            null,
            ListItemAccessor(pageList),
            q0.b_2.c(
                -1091073711,
                CertificateItemContent(
                    items = pageList,
                    context = context,
                    viewModel = viewModel
                ),
                true
            )
        )
        return Unit
    }
}
