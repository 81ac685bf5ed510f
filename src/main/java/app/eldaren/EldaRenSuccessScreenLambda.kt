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
    // The origin is not used here.
    EldaRenSuccessContent(onContinue, state)
}
