/*
 * Wraps a no-argument action so that invoking this object just runs it.
 */
package app.quavinor

import kotlin.jvm.internal.Lambda

class BackClickHandler(val action: Function0<Unit>) : Lambda<Unit>(0), Function0<Unit> {
    override final fun invoke() {
        action.invoke()
    }
}
