package app.certificate.address

/**
 * No-argument callback that does nothing, for slots that require a function.
 */
object NoOpCallback : () -> Unit {

    override fun invoke() {
        // No-op
    }
}
