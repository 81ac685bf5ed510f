package app.navigation

/**
 * Lambda object that returns its numeric argument as an Int.
 */
object IntValueReader : (Any?) -> Int {
    /**
     * Truncates toward zero, so -3.9 yields -3. A null p1 throws.
     */
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
