/*
 * Discards value changes from the read-only usage field in Content.
 */
package certificate.detail

object UsageValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
