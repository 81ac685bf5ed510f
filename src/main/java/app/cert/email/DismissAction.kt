/*
 * Invocable wrapper that calls onDismiss each time it is invoked.
 */
package app.cert.email

internal class DismissAction(private val onDismiss: () -> Unit) : () -> Unit {
    override fun invoke() {
        onDismiss()
    }
}
