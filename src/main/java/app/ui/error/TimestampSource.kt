package app.ui.error

/** A source of a time in milliseconds. */
interface TimestampSource {
    fun now(): Long
}
