/*
 * Wraps a no-argument lambda as a function object that forwards each invoke.
 */
package app.ui.connectivity

class NullaryAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
