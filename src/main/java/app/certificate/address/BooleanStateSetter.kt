/*
 * Casts its argument to Boolean, stores it in the wrapped state holder and returns Unit.
 */
package app.certificate.address

import j0.j1_2

class BooleanStateSetter(
    private val state: j1_2<Boolean>
) : (Any?) -> Any {
    override fun invoke(p1: Any?): Any {
        val value = p1 as Boolean
        state.value = value
        return Unit
    }
}
