package app.ixrivex

/** Calls the wrapped action. */
class ActionLambda(val action: () -> Unit) : () -> Unit {
    /**
     * Wrapping onClose lets CertificatePicker remember one instance per onClose.
     */
    override fun invoke() = action()
}
