/*
 * Error callback that discards every throwable it receives and does nothing.
 */
package app.home.alert

object ErrorIgnoringHandler : (Throwable) -> Unit {
    override fun invoke(
        throwable: Throwable
    ) = Unit
}
