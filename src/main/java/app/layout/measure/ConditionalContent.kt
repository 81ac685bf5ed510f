/*
 * Runs the wrapped content only while the node state's active value is true, telling the composer
 * whether that flag changed otherwise.
 */
package app.layout.measure

class ConditionalContent(
    val state: SubcomposeState.NodeState,
    val content: (j0.i_2, Int) -> Unit
): (j0.i_2, Int) -> Unit {

    override fun invoke(composer: j0.i_2, changed: Int) {
        if ((changed and 0xb) == 2 && composer.t()) {
            composer.z()
        } else {
            // The cast throws if the state holds anything but a Boolean.
            val active = state.active.value as Boolean
            composer.o(active)
            val activeChanged = composer.c(active)
            if (active) {
                content(composer, 0)
            } else {
                composer.p(activeChanged)
            }
            composer.d()
        }
    }
}
