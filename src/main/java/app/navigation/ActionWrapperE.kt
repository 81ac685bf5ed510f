/*
 * Function object that forwards each invocation to the wrapped no-argument callback.
 */
package app.navigation

class ActionWrapperE(val callback: () -> Unit) : () -> Unit {

	override operator fun invoke() {
		callback()
	}
}
