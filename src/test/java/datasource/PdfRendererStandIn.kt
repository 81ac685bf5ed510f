package datasource

import android.graphics.Bitmap
import android.graphics.Matrix
import android.graphics.Rect
import android.graphics.pdf.PdfRenderer
import android.os.ParcelFileDescriptor
import com.aowagie.text.pdf.PdfReader
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.annotation.RealObject
import org.robolectric.shadow.api.Shadow
import org.robolectric.util.ReflectionHelpers
import org.robolectric.util.ReflectionHelpers.ClassParameter

/**
 * Test-side stand-in for the device's PDF renderer (android.graphics.pdf.PdfRenderer), whose native
 * PDF engine Robolectric lacks (the real class ends in NoSuchMethodError): the document is read in
 * plain Java, with the PDF reader of afirma's iText fork that PAdES signing already uses, for its
 * page count and page sizes, and each page renders as a blank page of its size. Installed for
 * every test and StartApp by robolectric.properties (shadows=...), with [PageStandIn] for its pages.
 */
@Implements(PdfRenderer::class)
class PdfRendererStandIn {
    @RealObject
    private lateinit var renderer: PdfRenderer

    /** Each page's width and height in points, as the device's renderer gives them. */
    private lateinit var sizes: List<Pair<Int, Int>>

    /** Reads the document and, as the device's renderer does, takes over (and here closes) the descriptor. */
    @Implementation
    fun __constructor__(input: ParcelFileDescriptor) {
        val reader = ParcelFileDescriptor.AutoCloseInputStream(input).use { PdfReader(it) }
        sizes = (1..reader.numberOfPages).map { reader.getPageSize(it).let { page -> page.width.toInt() to page.height.toInt() } }
    }

    @Implementation
    fun getPageCount() = sizes.size

    @Implementation
    fun openPage(index: Int): PdfRenderer.Page = ReflectionHelpers.callConstructor(PdfRenderer.Page::class.java,
        ClassParameter.from(PdfRenderer::class.java, renderer), ClassParameter.from(Int::class.javaPrimitiveType, index))

    @Implementation
    fun close() {}

    @Implements(PdfRenderer.Page::class)
    class PageStandIn {
        private var size = 0 to 0

        @Implementation
        fun __constructor__(renderer: PdfRenderer, index: Int) {
            size = Shadow.extract<PdfRendererStandIn>(renderer).sizes[index]
        }

        @Implementation
        fun getWidth() = size.first

        @Implementation
        fun getHeight() = size.second

        /** A blank page: the bitmap stays as it was made. */
        @Implementation
        fun render(destination: Bitmap, destClip: Rect?, transform: Matrix?, renderMode: Int) {}

        @Implementation
        fun close() {}
    }
}
