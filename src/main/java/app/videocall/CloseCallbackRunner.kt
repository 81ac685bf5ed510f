/*
 * Function object that runs its action when invoked; the success screen passes it as the close
 * header's callback.
 */
package app.videocall

class CloseCallbackRunner(private val action: () -> Unit) : () -> Unit {
    override fun invoke() = action()
}
