/*
 * Wraps a callback and runs it unchanged whenever this action is invoked.
 */
package app.quavinor


class ForwardingAction(
    private val onClick: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClick.invoke()
    }
}
