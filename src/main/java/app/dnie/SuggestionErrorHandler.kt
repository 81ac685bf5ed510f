/*
 * Only logs failures to get address suggestions; the exception is neither rethrown nor passed on.
 */
package app.dnie

import app.logging.Log2

object SuggestionErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        Log2.logger.error("Error getting address suggestions:\n" + e)
    }
}
