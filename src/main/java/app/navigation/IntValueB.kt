/*
 * Returns the width unchanged, so MelsaVioBackExit ends one width right.
 */
package app.navigation

object IntValueB : (Int) -> Int {
    override fun invoke(offset: Int): Int {
        return offset
    }

}
