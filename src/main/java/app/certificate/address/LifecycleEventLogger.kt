package app.certificate.address

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.LifecycleOwner
import app.logging.Log2

/**
 * Logs every lifecycle event received by the screen.
 */
object LifecycleEventLogger : (LifecycleOwner, Lifecycle.Event) -> Unit {
    /**
     * Sets the tag before each message, then logs the event name.
     */
    override fun invoke(owner: LifecycleOwner, event: Lifecycle.Event) {
        Log2.tag("287346283638481203488")
        Log2.debug(event.name)
    }
}
