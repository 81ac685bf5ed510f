package app.certificate.address

/**
 * String consumer that ignores its argument and does nothing with it.
 */
object NoOpMessageConsumer : (String) -> Unit {

    override fun invoke(it: String) {
        // No-op
    }
}
