package app.certificate.address

/**
 * Returns eb.b_2.z(false), evaluated again on every call without caching.
 */
object FalseSupplier : () -> Any {
    override fun invoke(): Any = eb.b_2.z(false)
}
