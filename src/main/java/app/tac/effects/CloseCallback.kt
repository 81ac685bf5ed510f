/*
 * Adapts a close action into a reusable no-argument callback object.
 */
package app.tac.effects

class CloseCallback(
    private val onClose: () -> Unit
) : () -> Unit {
    override fun invoke() = onClose()
}
