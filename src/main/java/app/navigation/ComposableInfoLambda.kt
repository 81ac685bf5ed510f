/*
 * Route body for the onboarding "necessaryDoc" destination: it shows NecessaryDocsScreen with the
 * captured router and the Onboarding origin, and takes nothing from the scope or back stack entry.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.office.ui.NecessaryDocsScreen
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableInfoLambda(val navigatorManager: NavigationRouter) {
	@Composable
	operator fun invoke(
		scope: AnimatedVisibilityScope,
		entry: NavBackStackEntry,
	) {
		NecessaryDocsScreen(
			navigatorManager = navigatorManager, origin = NavigationOrigin.Onboarding
		)
	}
}
