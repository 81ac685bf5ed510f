/*
 * Returns the full width unchanged, so a width of 1080 gives a start offset of 1080.
 */
package app.navigation

object NumberToIntMapper : (Int) -> Int {
    override fun invoke(fullWidth: Int): Int = fullWidth
}
