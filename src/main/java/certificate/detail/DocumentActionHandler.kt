/*
 * Ignores done or next actions from the read-only document field.
 */
package certificate.detail

object DocumentActionHandler : () -> Unit {
    override fun invoke() {}
}
