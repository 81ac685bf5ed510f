/*
 * Negates its argument, turning a width of 1080 into -1080.
 */
package app.navigation

object NegateInt : (Int) -> Int { override operator fun invoke(it: Int): Int = -it }
