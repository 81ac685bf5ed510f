/*
 * Identity on Int, so 1080 stays 1080; PopExitTransition uses it.
 */
package app.navigation

object ToInt : (Int) -> Int { override operator fun invoke(it: Int): Int = it }
