/*
 * Callback that does nothing, shared through a single companion instance.
 */
package alerts

class NoOpAction : () -> Unit {
    override operator fun invoke() {
        // intentionally empty
    }

    companion object {
        val instance: NoOpAction = NoOpAction()
    }
}
