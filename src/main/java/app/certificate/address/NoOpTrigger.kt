package app.certificate.address

/**
 * No-argument callback that does nothing, for slots that require a function.
 */
object NoOpTrigger : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
