/*
 * Wraps a close lambda as a function object that forwards each invocation.
 */
package payment.view

class CloseCallback(val onClose: () -> Unit) : () -> Unit {
    override operator fun invoke(): Unit {
        onClose()
    }
}
