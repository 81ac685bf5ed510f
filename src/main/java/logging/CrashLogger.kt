package logging

import java.util.Properties

/**
 * Settings for the file signer: the extra parameters handed to the signing library.
 */
class CrashLogger {
    /**
     * PDFs are signed in the document (PAdES, the library's defaults); other files get a detached
     * CAdES signature, which leaves the signed data out of the signature.
     */
    fun signatureParams(isPdf: Boolean): Properties = Properties().apply {
        if (!isPdf) setProperty("mode", "explicit")
    }
}
