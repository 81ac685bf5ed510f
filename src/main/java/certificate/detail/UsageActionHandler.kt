/*
 * Ignores done or next actions from the read-only usage field.
 */
package certificate.detail

object UsageActionHandler : () -> Unit {
    override fun invoke() {}
}
