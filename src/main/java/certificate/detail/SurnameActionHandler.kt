/*
 * Ignores done or next actions from the read-only surname field.
 */
package certificate.detail

object SurnameActionHandler : () -> Unit {
    override fun invoke() {}
}
