/*
 * Click action that hands the captured context and ErrorViewModel to launchCarpetaApp on every
 * press.
 */
package app.evvelio

import android.content.Context
import app.ui.error.ErrorViewModel

internal class OpenCarpetaLambda(
    private val context: Context,
    private val snackbarHostState: ErrorViewModel
) : Function0<Unit> {
    override fun invoke() {
        launchCarpetaApp(context, snackbarHostState)
    }
}
