/*
 * Negates its input; Int.MIN_VALUE overflows and comes back unchanged.
 */
package app.navigation

object NegateIntA : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return -offset
    }

}
