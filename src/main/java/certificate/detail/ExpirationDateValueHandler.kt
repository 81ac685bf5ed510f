/*
 * Discards value changes from the read-only expiration-date field in Content.
 */
package certificate.detail

object ExpirationDateValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
