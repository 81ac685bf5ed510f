/*
 * Discards value changes from the read-only document-number field in Content.
 */
package certificate.detail

object DocumentValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
