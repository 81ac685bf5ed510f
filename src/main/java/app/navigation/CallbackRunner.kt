/*
 * Adapts a no-argument callback into a function object that forwards each call.
 */
package app.navigation

class CallbackRunner(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        this.callback.invoke()
    }
}
