package app.ui.error

/** Analytics events of the DNIe request sent to the issuer: reported under their own names. */
enum class ErrorEvents {
    Corrupted, Success, Failure;

    val event: ErrorEvents get() = this
}
