package app.quavinor

import eb.b_2

// Crea el valor inicial vacío
object EmptyStringProvider : () -> Any? {
    /**
     * A stateless object, so one shared instance serves every caller.
     */
    override fun invoke(): Any? = b_2.z("")
}
