/*
 * Wraps a no-argument callback so that invoking this object calls it.
 */
package app.eldaren

class InvokeCallbackLambda(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback.invoke()
    }
}
