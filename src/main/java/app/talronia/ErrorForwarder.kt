package app.talronia

import com.google.android.gms.tasks.OnFailureListener

/**
 * Forwards the task failure to the callback.
 */
class ErrorForwarder(
    val callback: (Exception) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.invoke(e)
    }
}
