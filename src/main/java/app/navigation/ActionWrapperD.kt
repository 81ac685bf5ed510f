/*
 * Wraps a no-argument callback so that invoking the object runs it.
 */
package app.navigation

class ActionWrapperD(val callback: () -> Unit) : () -> Unit {

	override operator fun invoke() {
		callback()
	}
}
