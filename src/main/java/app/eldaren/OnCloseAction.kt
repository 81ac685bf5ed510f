/*
 * Wraps a close callback as a function object that only forwards to it.
 */
package app.eldaren

class OnCloseAction(val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
