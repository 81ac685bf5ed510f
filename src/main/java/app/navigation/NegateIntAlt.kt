/*
 * Negates its argument; PopEnterTransition uses it for the starting offset.
 */
package app.navigation

object NegateIntAlt : (Int) -> Int { override operator fun invoke(it: Int): Int = -it }
