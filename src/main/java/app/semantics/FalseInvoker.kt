/*
 * Function object returning false, the selection default for computed item info.
 */
package app.semantics

internal object FalseInvoker : () -> Boolean {
    override fun invoke(): Boolean = false
}
