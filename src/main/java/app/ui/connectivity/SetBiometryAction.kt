/*
 * Wraps a lambda in its own named function type; invoking it just runs the lambda.
 */
package app.ui.connectivity

class SetBiometryAction(private val action: () -> Unit): () -> Unit {
    override fun invoke() {
        action()
    }
}
