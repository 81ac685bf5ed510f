/*
 * Wraps a no-argument lambda as a function object that forwards each call.
 */
package app.ui.connectivity

class NullaryCallback(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        action.invoke()
    }
}
