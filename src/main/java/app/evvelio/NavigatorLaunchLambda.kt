/*
 * Back action that always navigates to the home screen instance, passing null as the second
 * argument.
 */
package app.evvelio

import app.navigation.AppScreen
import app.onboarding.NavigationRouter

internal class NavigatorLaunchLambda(private val navigatorManager: NavigationRouter) :
    Function0<Unit> {
    override fun invoke() {
        navigatorManager.navigate(AppScreen.MainScreen.HomeScreen.INSTANCE, null)
    }
}
