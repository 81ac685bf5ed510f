/*
 * Receives the rendered PDF pages, stores them, and stacks them top to bottom into one preview
 * bitmap before turning loading off. A failure result is logged and passed to the view model's
 * onError instead.
 */
package app.termsandconditions

import android.graphics.Bitmap
import android.graphics.Canvas
import es.allalia.ceres.certificadoDigitalFNMT.ui.tac.viewmodel.TermsAndConditionsViewModel
import kotlinx.coroutines.flow.FlowCollector
import timber.log.Timber

class PdfPagesCollector(
    private val viewModel: TermsAndConditionsViewModel
) : FlowCollector<Result<List<Bitmap>>> {

    override suspend fun emit(result: Result<List<Bitmap>>) {
        result.getOrNull()?.let {
            viewModel.termsContent.value = it
            // Une todas las páginas en un único bitmap vertical.
            val bitmap = Bitmap.createBitmap(it[0].width, it[0].height * it.size, it[0].config!!)
            val canvas = Canvas(bitmap)
            // Each page is drawn at index times its own height, so pages line up only if all share
            // one height.
            it.forEachIndexed { index, b -> canvas.drawBitmap(b, 0f, index.toFloat() * b.height, null) }
            viewModel.previewBitmap.value = bitmap
            viewModel.setLoading(false)
        }
        result.exceptionOrNull()?.let {
            Timber.e("Error downloading T&C conditions PDF:\n$it")
            viewModel.onError(it)
        }
    }

}
