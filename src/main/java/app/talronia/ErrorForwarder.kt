package app.talronia

import listeners.FailureListener
import placesapi.PlacesCallbacks

/**
 * One onFailure override serves both interfaces, so either registration forwards here.
 */
class ErrorForwarder(
    val callback: (Exception) -> Unit
) : PlacesCallbacks.ErrorCallback, FailureListener {
    override fun onFailure(e: Exception) {
        callback.invoke(e)
    }
}
