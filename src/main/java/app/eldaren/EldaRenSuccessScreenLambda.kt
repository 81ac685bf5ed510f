package app.eldaren

import androidx.compose.runtime.Composable
import app.onboarding.NavigationRouter
import app.ui.error.NavigationOrigin

/**
 * Pantalla final del flujo de importación de certificados.
 *
 * Se muestra cuando el proceso de importación finaliza correctamente.
 *
 */
@Composable
fun EldaRenSuccessScreenLambda(
    state: NavigationRouter,
    onContinue: () -> Unit,
    navigationOrigin: NavigationOrigin,
) {
    // The origin goes on to the screen, which tracks it.
    EldaRenSuccessContent(navigationOrigin, onContinue, state)
}
