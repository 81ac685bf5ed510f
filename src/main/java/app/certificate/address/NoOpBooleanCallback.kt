/*
 * Shared Boolean callback whose invoke ignores its argument and does nothing.
 */
package app.certificate.address

object NoOpBooleanCallback : (Boolean) -> Unit {
    override fun invoke(value: Boolean) {
        // no-op
    }
}
