/*
 * Throwable subclass carrying only a message, recorded by ErrorLogger for non-DNI errors.
 */
package app.ui.error

class GenericException(message: String) : Throwable(message)
