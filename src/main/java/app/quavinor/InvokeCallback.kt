/*
 * Wraps a callback as a function object, and each invocation calls the callback once.
 */
package app.quavinor

class InvokeCallback(
    private val callback: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
