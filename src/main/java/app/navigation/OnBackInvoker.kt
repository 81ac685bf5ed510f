package app.navigation

/**
 * Function object that forwards to [callback].
 */
class OnBackInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Forwards every invocation to callback, so calls map one to one.
     */
    override fun invoke() = callback()
}
