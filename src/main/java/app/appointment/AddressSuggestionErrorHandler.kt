/*
 * Serves as an (Exception) -> Unit callback that only logs address-suggestion failures.
 */
package app.appointment

import app.logging.Log2

object AddressSuggestionErrorHandler : (Exception) -> Unit {
    override fun invoke(exception: Exception) {
        Log2.error("Error getting address suggestions:\n$exception")
    }
}
