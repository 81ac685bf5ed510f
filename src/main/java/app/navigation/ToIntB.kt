/*
 * Returns its argument unchanged, negative values included.
 */
package app.navigation

object ToIntB : (Int) -> Int { override operator fun invoke(it: Int): Int = it }
