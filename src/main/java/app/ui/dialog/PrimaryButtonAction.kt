/*
 * Invoking it runs the config's dismiss callback, doing nothing when it is null.
 */
package app.ui.dialog

class PrimaryButtonAction(val config: DialogViewConfig) : () -> Unit {
    override fun invoke() {
        config.dismissCallback?.invoke()
    }
}
