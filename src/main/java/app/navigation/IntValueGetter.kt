package app.navigation

/**
 * Lambda object that returns its numeric argument as an Int; used as the enter-transition offset.
 */
object IntValueGetter : (Int) -> Int {
    /**
     * For a full width of 1080, entry starts at 1080, off the right edge.
     */
    override fun invoke(p1: Int): Int = p1
}
