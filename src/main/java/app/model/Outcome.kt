/*
 * Wraps either a value or a throwable; callers chain onFailure to react to errors and read the
 * value with getOrNull, which yields null for a failure.
 */
package app.model

sealed class Outcome<T> {
    class Success<T>(val value: T): Outcome<T>() {
        override fun onFailure(block: (Failure<T>) -> Unit): Outcome<T> = this

        override fun getOrNull(): T? = value
    }

    class Failure<T>(val throwable: Throwable): Outcome<T>() {
        override fun onFailure(block: (Failure<T>) -> Unit): Outcome<T> {
            // Runs the handler, then returns the same instance so further calls can chain.
            block(this)
            return this
        }

        override fun getOrNull(): T? = null

        /**
         * Re-types a failure for another result type and keeps the same throwable.
         */
        fun <R> cast(): Failure<R> = Failure(throwable)
    }

    abstract fun onFailure(block: (Failure<T>) -> Unit): Outcome<T>

    abstract fun getOrNull(): T?
}
