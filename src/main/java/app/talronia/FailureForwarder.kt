package app.talronia

import listeners.FailureListener
import placesapi.PlacesCallbacks

/**
 * A single onFailure satisfies both interfaces and passes the exception through unchanged.
 */
class FailureForwarder(
    val callback: (Exception) -> Unit
) : PlacesCallbacks.FailureCallback, FailureListener {
    override fun onFailure(e: Exception) {
        callback.invoke(e)
    }
}
