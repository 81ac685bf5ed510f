package app.certificate.address

/**
 * Fails unless handed a non-null String; otherwise ignores it and returns Unit.
 */
object SilentStringConsumer : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        p1 as String
        return Unit
    }
}
