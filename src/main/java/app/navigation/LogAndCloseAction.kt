/*
 * Logs a debug line under a one-time Timber tag, then calls onClose.
 */
package app.navigation

class LogAndCloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        val logger = timber.log.Timber
        logger.tag("293847238424u2856")
        logger.d("Triggering close on dnie summary")
        onClose()
    }

}
