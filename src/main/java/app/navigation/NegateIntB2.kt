/*
 * Returns the negation of its argument, so 5 gives -5.
 */
package app.navigation

object NegateIntB2 : (Int) -> Int { override operator fun invoke(it: Int): Int = -it }
