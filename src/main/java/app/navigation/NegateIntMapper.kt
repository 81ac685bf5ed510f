/*
 * Negates an offset: a full width of 1080 becomes -1080, which is fully off to the left.
 */
package app.navigation

object NegateIntMapper : (Int) -> Int {
    override fun invoke(initialOffsetX: Int): Int = -initialOffsetX
}
