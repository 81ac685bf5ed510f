/*
 * Negated width, so BackEnterTransition brings screens in from the left.
 */
package app.navigation

object NegateIntC : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return -offset
    }

}
