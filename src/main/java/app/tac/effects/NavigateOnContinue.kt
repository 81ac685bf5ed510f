/*
 * No-argument callback that calls the router's popBackStack with the stored screen and a null
 * argument.
 */
package app.tac.effects

import app.onboarding.NavigationRouter
import app.navigation.AppScreen

class NavigateOnContinue(
    private val navigator: NavigationRouter,
    private val state: AppScreen,
) : () -> Unit {
    override fun invoke() {
        navigator.popBackStack(state, null)
    }
}
