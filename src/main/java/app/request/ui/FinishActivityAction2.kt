package app.request.ui

import android.content.Context
import app.compose.util.findActivity

/**
 * Finishes the activity of the given context, if there is one.
 */
class FinishActivityAction2(private val context: Context) : () -> Unit {
    /**
     * findActivity can yield null, for a context without an activity; then nothing happens.
     */
    override fun invoke() {
        findActivity(context)?.finish()
    }
}
