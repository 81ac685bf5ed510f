package app.navigation

/**
 * Function object that forwards to [callback].
 */
class OnCloseInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Returns what callback returns. Any exception it throws reaches the caller.
     */
    override fun invoke() = callback()
}
