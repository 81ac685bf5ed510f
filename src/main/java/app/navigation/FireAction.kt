/*
 * Wraps a callback; each invoke runs it once and adds nothing else.
 */
package app.navigation

public class FireAction(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    action()
  }
}
