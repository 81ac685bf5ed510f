/*
 * Wraps a no-argument lambda and delegates invoke to it.
 */
package app.compose.util

internal class ZeroArgAction(
    val action: () -> Unit
): () -> Unit by action
