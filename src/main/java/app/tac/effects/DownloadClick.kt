/*
 * Binds a view model and context into a no-argument click callback that starts the terms download.
 */
package app.tac.effects

import android.content.Context
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel

class DownloadClick(
    private val viewModel: TermsAndConditionsViewModel,
    private val context: Context
) : () -> Unit {
    override fun invoke() = viewModel.downloadTerms(context)
}
