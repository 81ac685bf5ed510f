package app.certificate.address

/**
 * Parameterless no-op callback; invoking it only returns Unit.
 */
object NoOpAction2 : () -> Any {
    override fun invoke(): Any = Unit
}
