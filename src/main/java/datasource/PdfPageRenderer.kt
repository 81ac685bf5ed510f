/*
 * Renders every page of a PDF file into a bitmap, one per page in page order, then deletes the
 * file. Nested try/finally blocks close each page, the renderer and the descriptor in reverse
 * order of opening, even when rendering throws.
 */
package datasource

import android.graphics.Bitmap
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import java.io.File

internal class PdfPageRenderer(val file: File) {

    fun renderPages(): List<Bitmap?> {
        val listBitmap = mutableListOf<Bitmap?>()
        val fileDescriptor = ParcelFileDescriptor.open(
            file, ParcelFileDescriptor.MODE_READ_ONLY)

        try {
            val renderer = PdfRenderer(fileDescriptor)
            try {
                for (pageIndex in 0 until renderer.pageCount){
                    val page = renderer.openPage(pageIndex)
                    try {
                        // Width and height come straight from the page, in points, so the bitmap
                        // is not scaled.
                        val bitmap = Bitmap.createBitmap(page.width, page.height, Bitmap.Config.ARGB_8888)
                        page.render(bitmap, null, null, PdfRenderer.Page.RENDER_MODE_FOR_DISPLAY)
                        listBitmap.add(bitmap)
                    } finally {
                        // PdfRenderer allows only one open page, so each page must close before
                        // the next openPage.
                        page.close()
                    }
                }
            } finally {
                renderer.close()
            }
        } finally {
            fileDescriptor.close()
        }

        // Deletion runs only after every page rendered; an exception skips it and returns no list.
        file.delete()
        return listBitmap
    }
}
