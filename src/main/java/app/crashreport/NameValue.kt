package app.crashreport

/** One named value of the review log sent to the crash reporter. */
typealias NameValue = Pair<String, String>
