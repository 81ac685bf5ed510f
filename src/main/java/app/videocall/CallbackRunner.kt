/*
 * Wraps a no-argument action as a function object that runs the action when invoked.
 */
package app.videocall

class CallbackRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
