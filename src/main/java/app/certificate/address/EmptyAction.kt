package app.certificate.address

/**
 * Parameterless callback that does nothing and always returns Unit.
 */
object EmptyAction : () -> Any {
    override fun invoke(): Any = Unit
}
