/*
 * Discards value changes from the read-only surname field in Content.
 */
package certificate.detail

object SurnameValueHandler : (String) -> Unit {
    override fun invoke(p1: String) {}
}
