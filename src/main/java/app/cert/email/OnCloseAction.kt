/*
 * Invocable wrapper that forwards each invocation to the onClose callback.
 */
package app.cert.email

internal class OnCloseAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }

}
