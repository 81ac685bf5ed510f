/*
 * Returns the width unchanged, so BackExitTransition leaves to the right.
 */
package app.navigation

object IntValueC : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }

}
