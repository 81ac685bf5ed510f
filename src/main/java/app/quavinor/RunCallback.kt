/*
 * Function object whose invocation simply calls the wrapped callback once.
 */
package app.quavinor

class RunCallback(private val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
