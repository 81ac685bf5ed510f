/*
 * Sends an error to Firebase Crashlytics. Each param is logged as a "key: value" line and set as a
 * custom key. A summary line is then logged, and a non-fatal DniException is recorded for
 * ErrorKind.DNI or a GenericException otherwise.
 */
package app.ui.error

import com.google.firebase.crashlytics.ktx.crashlytics
import com.google.firebase.ktx.Firebase

class ErrorLogger() {
    private val logger = Firebase.crashlytics

    fun log(params: List<Pair<String, Any>>, message: String, kind: ErrorKind?) {
        params.forEach {
            val message = "${it.first}: ${it.second}"
            logger.log(message)
            logger.setCustomKey(it.first, it.second.toString())
        }
        logger.log("$message: $params")
        logger.recordException(
            if (kind == ErrorKind.DNI)
                DniException(message)
            else
                GenericException(message)
        )
    }
}
