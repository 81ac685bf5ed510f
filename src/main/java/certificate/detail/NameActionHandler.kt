/*
 * Ignores done or next actions from the read-only name field.
 */
package certificate.detail

object NameActionHandler : () -> Unit {
    override fun invoke() {}
}
