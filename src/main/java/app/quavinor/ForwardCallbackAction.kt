package app.quavinor

// Ejecuta la acción recibida
class ForwardCallbackAction(val action: () -> Unit) : () -> Unit {
    override fun invoke() {
        // Adds no behaviour, and exceptions from action reach the caller unchanged.
        action()
    }
}
