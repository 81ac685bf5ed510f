package app.navigation

/**
 * Lambda object that returns its numeric argument as an Int.
 */
object IntValueExtractor : (Any?) -> Int {
    /**
     * A null or non-Number p1 throws ClassCastException. A fraction truncates, so 2.7 becomes 2.
     */
    override fun invoke(p1: Any?): Int = (p1 as Number).toInt()
}
