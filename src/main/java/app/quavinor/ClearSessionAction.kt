package app.quavinor

import x0.q_2

// Delega en el solicitante de foco del campo
class ClearSessionAction(val session: q_2) : () -> Unit {
    override fun invoke() {
        // Each call invokes session.b() once and changes no other state.
        session.b()
    }
}
