/*
 * Function object whose invoke forwards each call to the wrapped onClick lambda.
 */
package app.ui.dialog

internal class InvokeCallback(private val onClick: () -> Unit) : () -> Unit {
    override fun invoke() {
        onClick()
    }
}
