/*
 * Route body for the onboarding "insertNifRaus" destination: it shows insertNifRausView with the
 * captured router and the Onboarding origin, and takes nothing from the scope or entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.request.ui.insertNifRausView
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableHeaderLambda(val navigatorManager: NavigationRouter) {
	@Composable
	operator fun invoke(
		scope: AnimatedVisibilityScope,
		entry: NavBackStackEntry,
	) {
		insertNifRausView(navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding)
	}
}
