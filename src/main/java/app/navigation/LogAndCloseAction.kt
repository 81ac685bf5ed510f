package app.navigation

class LogAndCloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        val logger = sk.a_2.a
        logger.s("293847238424u2856")
        logger.a("Triggering close on dnie summary")
        // Logging happens first, so the entry is written even if onClose throws.
        onClose()
    }

}
