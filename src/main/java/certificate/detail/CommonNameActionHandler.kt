/*
 * Ignores done or next actions from the read-only common-name field.
 */
package certificate.detail

object CommonNameActionHandler : () -> Unit {
    override fun invoke() {}
}
