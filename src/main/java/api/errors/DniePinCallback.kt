package api.errors

import es.gob.jmulticard.callback.CustomTextInputCallback
import javax.security.auth.callback.Callback
import javax.security.auth.callback.CallbackHandler
import javax.security.auth.callback.PasswordCallback
import javax.security.auth.callback.UnsupportedCallbackException

/**
 * Answers jmulticard's questions while it opens and uses the DNIe: the CAN, asked as text, opens
 * the NFC channel; the PIN, asked as a password, unlocks the signing key (null when only reading).
 */
class DniePinCallback(private val can: String, private val pin: String?) : CallbackHandler {

    override fun handle(callbacks: Array<out Callback>) {
        for (callback in callbacks) {
            when {
                callback is CustomTextInputCallback -> callback.text = can
                // javax's TextInputCallback, which jmulticard asks with where the platform has it
                // (Android does not, and there it asks with CustomTextInputCallback).
                callback.javaClass.name == "javax.security.auth.callback.TextInputCallback" ->
                    callback.javaClass.getMethod("setText", String::class.java).invoke(callback, can)
                callback is PasswordCallback && pin != null -> callback.password = pin.toCharArray()
                else -> throw UnsupportedCallbackException(callback)
            }
        }
    }
}
