/*
 * Describes a color space whose three components all report -2 to 2 as their range, built with the
 * XYZ white point and 14. Every clamp and packing hook sends each component through
 * clampComponent, which passes those same bounds to a helper.
 */
package app.codec

import graphics.ColorPacker

class GenericXyzColorSpace : ColorSpace("Generic XYZ", WhitePoint.XYZ, 14) {
        companion object {
            fun clampComponent(value: Float): Float = androidx.activity.r_2.r(value, -2f, 2f)
        }

        override fun minValue(component: Int): Float = -2f

        override fun maxValue(component: Int): Float = 2f

        override fun clampLinear(rgb: FloatArray): FloatArray = rgb.apply {
            this[0] = clampComponent(this[0])
            this[1] = clampComponent(this[1])
            this[2] = clampComponent(this[2])
        }

        override fun clampZ(x: Float, y: Float, z: Float): Float = clampComponent(z)

        override fun clampEncoded(rgb: FloatArray): FloatArray = rgb.apply {
            this[0] = clampComponent(this[0])
            this[1] = clampComponent(this[1])
            this[2] = clampComponent(this[2])
        }

        override fun packXy(x: Float, y: Float, z: Float): Long {
            val clampedX = clampComponent(x)
            val clampedY = clampComponent(y)
            val high = clampedX.toBits().toLong()
            // Y is masked because toLong sign-extends: y = -1f has bits 0xBF800000 and would
            // otherwise fill the upper half and wipe out X. X needs no mask, since shl 32 drops
            // its extended bits.
            return (clampedY.toBits().toLong() and 0xffffffffL) or (high shl 32)
        }

        override fun toColor(x: Float, y: Float, z: Float, alpha: Float, colorSpace: ColorSpace): Long =
            ColorPacker.pack(clampComponent(x), clampComponent(y), clampComponent(z), alpha, colorSpace)
    }
