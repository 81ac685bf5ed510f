package app.talronia

import com.google.android.gms.tasks.OnFailureListener

/**
 * Passes the task failure through unchanged.
 */
class FailureForwarder(
    val callback: (Exception) -> Unit
) : OnFailureListener {
    override fun onFailure(e: Exception) {
        callback.invoke(e)
    }
}
