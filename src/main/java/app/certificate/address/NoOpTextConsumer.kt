package app.certificate.address

/**
 * String consumer that ignores its argument and does nothing with it.
 */
object NoOpTextConsumer : (String) -> Unit {

    override fun invoke(it: String) {
        // No-op
    }
}
