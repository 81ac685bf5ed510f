package app.dnie

import app.crypto.asn1.CryptoProviderRegistrar
import app.logging.Log2

/**
 * Only logs the failure; it leaves the view model untouched.
 */
object SuggestionErrorHandler : (Exception) -> Unit {

    override fun invoke(e: Exception) {
        Log2.logger.error(CryptoProviderRegistrar.describeError("Error getting address suggestions:\n", e))
    }
}
