/*
 * Callback wrapper used by ActionRememberScreenB; invoke runs the wrapped action.
 */
package app.navigation

public class ExecuteAction(
  private val action: () -> Unit,
) : () -> Unit {
  override fun invoke() {
    action()
  }
}
