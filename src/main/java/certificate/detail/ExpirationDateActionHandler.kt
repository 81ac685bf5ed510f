/*
 * Ignores done or next actions from the read-only expiration field.
 */
package certificate.detail

object ExpirationDateActionHandler : () -> Unit {
    override fun invoke() {}
}
