package app.raus

import app.logging.Log2

/**
 * Registra en logs los errores ocurridos al obtener sugerencias de direcciones.
 */
object AddressSuggestionErrorLogger: (Exception) -> Unit {
    override fun invoke(e: Exception) {
        // Only the exception's string form is logged, not its stack trace.
        Log2.logError("Error getting address suggestions:\n$e")
    }
}
