/*
 * Function object that forwards each invoke call to the wrapped callback.
 */
package app.ui.dialog

class SecondaryButtonAction(val callback: () -> Unit) : () -> Unit {
    override fun invoke() {
        callback()
    }
}
