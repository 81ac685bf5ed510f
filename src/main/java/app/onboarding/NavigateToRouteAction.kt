/*
 * Makes a navigation call pop back to a route first; PopUpToInclusiveSetter decides whether that
 * route itself is removed too.
 */
package app.onboarding

import androidx.navigation.NavOptionsBuilder

class NavigateToRouteAction(
    private val route: String,
    private val inclusive: Boolean
) : (NavOptionsBuilder) -> Unit {
    override fun invoke(navOptionsBuilder: NavOptionsBuilder) {
        // Blank routes throw IllegalArgumentException here, before the builder is touched.
        require(route.isNotBlank()) { "Cannot pop up to an empty route" }
        val setter = PopUpToInclusiveSetter(inclusive)
        navOptionsBuilder.popUpTo(route, setter)
    }
}
