/*
 * Route body for the file-sign success screen in the import flow. Each composition first reports
 * FileSignSuccessScreen through setScreen, then shows FileSignSuccessView with the import
 * controller, the router, and separate back and forward callbacks.
 */
package app.navigation

import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ixrivex.FileSignSuccessView
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableMapLambda(
val setScreen: (AppScreen) -> Unit,
val formState: CertificateImportController,
val navigatorManager: NavigationRouter,
val onBack: () -> Unit,
val onNext: () -> Unit
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry
    ) {
        // This call sits in the composable body rather than in an effect, so it runs again on
        // every recomposition and setScreen gets the same screen repeatedly.
        setScreen(AppScreen.FileSignFlow.FileSignSuccessScreen.INSTANCE)
        FileSignSuccessView(
            formState = formState,
            navigatorManager = navigatorManager,
            navigateBack = onBack,
            navigateForward = onNext,
            origin = NavigationOrigin.Import
        )

    }
}
