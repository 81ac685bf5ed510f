/*
 * Wraps a no-argument callback in a function object that calls it when invoked.
 */
package app.navigation

class ActionCallbackRunner(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
