/*
 * Retry action that clears the view model's error, then reruns launchCarpetaApp from its
 * installed-app check.
 */
package app.evvelio

import android.content.Context
import app.ui.error.ErrorViewModel

internal class MarketFallbackLambda(
    private val context: Context,
    private val snackbarHostState: ErrorViewModel
) : Function0<Unit> {
    override fun invoke() {
        snackbarHostState.setError(null)
        launchCarpetaApp(context, snackbarHostState)
    }
}
