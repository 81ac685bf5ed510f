/*
 * Function object returning false, the selection default for found item info.
 */
package app.semantics

internal object FalseDefault : () -> Boolean {
    override fun invoke(): Boolean = false
}
