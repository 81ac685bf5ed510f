/*
 * Failure callback that RausViewModel.setLabel passes to PlacesManager; it only logs the
 * exception's text through Log2.error.
 */
package es.allalia.ceres.certificadoDigitalFNMT.ui.raus.viewmodel

import app.logging.Log2

internal object AddressErrorHandler : Function1<Exception, Unit> {
    override fun invoke(error: Exception) {
        Log2.error("Error getting address suggestions:\n$error")
    }
}
