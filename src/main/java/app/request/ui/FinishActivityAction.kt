/*
 * Finishes the activity found from the context, and does nothing when findActivity returns null.
 */
package app.request.ui

import android.content.Context
import app.compose.util.findActivity

class FinishActivityAction internal constructor(private val context: Context) : () -> Unit {

	override operator fun invoke() {
		findActivity(context)?.finish()
	}
}
