package app.ui.error

/** The operation an error happened in, which decides how it is reported. */
enum class ErrorType { CERT_REQUEST, VIEWER, VideoCall, Appointment }
