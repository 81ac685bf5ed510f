/*
 * Turns JPEG 2000 bytes into an Android Bitmap through a native decoder from the openjpeg library,
 * which loads when the companion object first initialises; toBitmap reads the decoded header and
 * copies the pixels that follow it.
 */
package es.allalia.ceres.certificadoDigitalFNMT.dnie.utils

import android.graphics.Bitmap
import app.logging.Log2

class JP2Decoder(var data: ByteArray?) {
    
    companion object {
        init {
            System.loadLibrary("openjpeg")
        }

        fun decodeToIntArray(data: ByteArray): IntArray? = decodeJP2ByteArray(data, 0, 0)
    
        private external fun decodeJP2ByteArray(data: ByteArray, offset: Int, len: Int): IntArray?
    }

    fun toBitmap(): Bitmap? {
        val currentData = data
        // Null data logs an error and yields null rather than throwing.
        val intArray: IntArray? = if (currentData == null) {
            val logger = Log2.instance
            logger.tag("JP2Decoder")
            logger.error("Data is null, nothing to decode")
            null
        } else {
            decodeToIntArray(currentData)
        }

        var bitmap: Bitmap? = null
        // With width 2 and height 1 the array holds 5 ints: three header values, then pixels at
        // indexes 3 and 4.
        if (intArray != null && intArray.size >= 3) {
            val width = intArray[0]
            val height = intArray[1]
            bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888).apply {
                // The first three values hold width, height and the alpha flag; the pixels follow
                setPixels(intArray, 3, width, 0, 0, width, height)
                setHasAlpha(intArray[2] != 0)
            }
        }
        return bitmap
    }

}
