package app.talronia

import com.google.android.gms.tasks.OnFailureListener

/**
 * Passes the exception of the place task through unchanged.
 */
class FailureForwarder(
    val callback: (Exception) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.invoke(e)
    }
}
