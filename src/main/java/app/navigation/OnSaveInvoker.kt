package app.navigation

/**
 * Function object that forwards to [callback].
 */
class OnSaveInvoker(private val callback: () -> Unit) : () -> Unit {
    /**
     * Each call runs callback exactly once and returns Unit.
     */
    override fun invoke() = callback()
}
