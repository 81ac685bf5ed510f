package app.injection

import com.github.jaiimageio.jpeg2000.impl.J2KImageReader
import com.github.jaiimageio.jpeg2000.impl.J2KImageReaderSpi
import java.io.ByteArrayInputStream
import java.util.AbstractMap
import javax.imageio.ImageIO
import org.robolectric.annotation.Implementation
import org.robolectric.annotation.Implements
import org.robolectric.internal.ClassTracker
import org.robolectric.internal.ShadowProvider

/**
 * Stands in for the native openjpeg library that JP2Decoder loads, which Robolectric lacks: the
 * ID card's photo and signature (JPEG 2000) are decoded in plain Java, into the array the native
 * call returns (width, height, alpha flag, then ARGB pixels). Installed for every test by
 * [Provider], found by Robolectric through META-INF/services; Robolectric makes the library load a
 * no-op in the package it instruments for it.
 */
@Implements(className = "es.allalia.ceres.certificadoDigitalFNMT.dnie.utils.JP2Decoder\$Companion", isInAndroidSdk = false)
class OpenJpegStandIn {
    @Implementation
    fun decodeJP2ByteArray(data: ByteArray, offset: Int, len: Int): IntArray? {
        val reader = J2KImageReader(J2KImageReaderSpi())
        reader.input = ImageIO.createImageInputStream(ByteArrayInputStream(data))
        val image = reader.read(0)
        val pixels = image.getRGB(0, 0, image.width, image.height, null, 0, image.width)
        return intArrayOf(image.width, image.height, if (image.colorModel.hasAlpha()) 1 else 0) + pixels
    }

    class Provider : ShadowProvider {
        override fun reset(tracker: ClassTracker?) {}

        override fun getProvidedPackageNames() = arrayOf("es.allalia.ceres.certificadoDigitalFNMT.dnie.utils")

        // Keyed by the canonical name of the shadowed class, as Robolectric looks it up.
        override fun getShadows(): Collection<Map.Entry<String, String>> = listOf(
            AbstractMap.SimpleEntry("es.allalia.ceres.certificadoDigitalFNMT.dnie.utils.JP2Decoder.Companion", OpenJpegStandIn::class.java.name),
        )
    }
}
