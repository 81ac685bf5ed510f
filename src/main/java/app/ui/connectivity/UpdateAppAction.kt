/*
 * Wraps an update callback as a function object for the button.
 */
package app.ui.connectivity

class UpdateAppAction(
  private val updateApp: () -> Unit
) : () -> Unit {
  override fun invoke() {
    updateApp()
  }
}
