/*
 * Function-object wrapper that forwards each invocation to the stored onDismiss callback.
 */
package ui.certrequest

class OnDismissAction(
    private val onDismiss: () -> Unit,
) : () -> Unit {
    override fun invoke() {
        onDismiss()
    } // invoke
} // OnDismissAction
