/*
 * Throwable subclass carrying only a message, recorded by ErrorLogger when the error kind is DNI.
 */
package app.ui.error

class DniException(message: String) : Throwable(message)
