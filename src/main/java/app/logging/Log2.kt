package app.logging

import timber.log.Timber

/**
 * The app's logging facade over Timber. Callers reach it directly, or as [instance], [logger] or [tree].
 */
object Log2 {
    val instance: Log2 get() = this
    val logger: Log2 get() = this
    val tree: Log2 get() = this

    /** Sets the tag of the next entry. */
    fun tag(tag: String): Log2 = apply { Timber.tag(tag) }

    fun debug(message: String) = Timber.d(message)
    fun info(message: String) = Timber.i(message)
    fun warn(message: String) = Timber.w(message)
    fun error(message: String) = Timber.e(message)
    fun error(throwable: Throwable?) = Timber.e(throwable)
    fun e(message: String) = Timber.e(message)
    fun log(message: String) = Timber.e(message)
    fun logError(message: String) = Timber.e(message)
    fun logError(throwable: Throwable?, message: String) = Timber.e(throwable, message)
    fun logThrowable(throwable: Throwable?) = Timber.e(throwable)
    fun logEvent(name: String) = Timber.i(name)
    fun logValue(value: String) = Timber.d(value)

    /** Debug entry under the given tag (the callers' marker numbers). */
    fun report(message: String, tag: String) = Timber.tag(tag).d(message)

    /** Error entry with the throwable under the given tag. */
    fun reportException(tag: String, throwable: Throwable) = Timber.tag(tag).e(throwable)
}
