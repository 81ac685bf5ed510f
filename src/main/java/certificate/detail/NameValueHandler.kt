/*
 * Discards value changes from the read-only name field in Content.
 */
package certificate.detail

object NameValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
