package app.office.ui

/**
 * Callback for the close (X) button of the office finder screen; forwards to [onClose].
 */
class InvokeOnClose(
    val onClose: () -> Unit
) : () -> Unit {

    /**
     * Holds no state of its own; it only forwards the call.
     */
    override fun invoke() {
        onClose()
    }
}
