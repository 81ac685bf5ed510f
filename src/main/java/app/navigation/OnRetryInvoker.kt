package app.navigation

/**
 * Function object that forwards to [callback].
 */
class OnRetryInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Each call forwards to callback. It serves as the remembered click handler.
     */
    override fun invoke() = callback()
}
