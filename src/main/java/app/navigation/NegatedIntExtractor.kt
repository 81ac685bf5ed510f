package app.navigation

/**
 * Lambda object that returns the negated Int value of its numeric argument; used as the
 * exit-transition offset.
 */
object NegatedIntExtractor : (Int) -> Int {
    /**
     * For a width of 1080, the exit slide ends at -1080, off the left edge.
     */
    override fun invoke(p1: Int): Int = -p1
}
