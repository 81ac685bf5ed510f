/*
 * Function object whose invoke only forwards to the wrapped callback.
 */
package app.ui.dialog

class DismissAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
