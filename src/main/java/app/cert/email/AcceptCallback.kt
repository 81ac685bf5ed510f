/*
 * Wraps a lambda in a function object that forwards each call to it.
 */
package app.cert.email

internal class AcceptCallback(private val onAccept: () -> Unit): () -> Unit {
        override fun invoke () = onAccept () }
