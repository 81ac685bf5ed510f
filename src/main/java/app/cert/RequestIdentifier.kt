package app.cert

/** The code and number the issuer gives a request it has accepted. */
data class RequestIdentifier(val code: String, val number: String)
