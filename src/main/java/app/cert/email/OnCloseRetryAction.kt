/*
 * Invocable wrapper that calls onClose; the expired-state button uses it.
 */
package app.cert.email

internal class OnCloseRetryAction(private val onClose: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClose()
    }
}
