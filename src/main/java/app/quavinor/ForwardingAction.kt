package app.quavinor

import functions.NoArgFunction

/**
 * Forwards each call to onClick exactly once, adding no behaviour of its own.
 */
class ForwardingAction(
    private val onClick: NoArgFunction,
) : NoArgFunction {
    override fun invoke() {
        onClick.invoke()
    }
}
