/*
 * Parameterless callback with no effect; every call simply returns Unit.
 */
package app.certificate.address

object DoNothingAction : () -> Any {
    override fun invoke(): Any = Unit
}
