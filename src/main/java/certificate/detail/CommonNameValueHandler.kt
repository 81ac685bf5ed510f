/*
 * Discards value changes from the read-only common-name field in Content.
 */
package certificate.detail

object CommonNameValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
