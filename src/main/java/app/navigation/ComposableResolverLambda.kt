/*
 * Route body for the certificate picker in the import flow. Each composition reports IxriVexScreen
 * through setScreen and then shows CertificatePicker. The picker receives the import controller as
 * its view model, the router, onFinish as its close action and the ContentResolver, all captured
 * at construction.
 */
package app.navigation

import android.content.ContentResolver
import androidx.compose.animation.AnimatedVisibilityScope
import androidx.compose.runtime.Composable
import androidx.navigation.NavBackStackEntry
import app.ixrivex.CertificatePicker
import app.data.importer.CertificateImportController
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

class ComposableResolverLambda(
val setScreen: (AppScreen) -> Unit,
val formState: CertificateImportController,
val navigatorManager: NavigationRouter,
val onFinish: () -> Unit,
val contentResolver: ContentResolver
) {
    @Composable
    operator fun invoke(
        scope: AnimatedVisibilityScope,
        entry: NavBackStackEntry
    ) {
        // Because this runs directly in composition, it fires on each recomposition, always before
        // the picker is drawn.
        setScreen(AppScreen.FileSignFlow.IxriVexScreen.INSTANCE)
        CertificatePicker(
            viewModel = formState,
            navigatorManager = navigatorManager,
            onClose = onFinish,
            contentResolver = contentResolver,
            origin = NavigationOrigin.Import
        )

    }
}
