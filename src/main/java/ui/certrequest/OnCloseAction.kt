/*
 * Wraps a no-argument callback as a function object that forwards each call.
 */
package ui.certrequest

class OnCloseAction(
    private val onClose: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onClose()
    } // invoke
} // OnCloseAction
