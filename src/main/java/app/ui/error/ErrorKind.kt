package app.ui.error

/**
 * Kind of a report sent through ErrorLogger: DNI reports are recorded apart from the rest.
 */
enum class ErrorKind {
    DNI
}
