/*
 * Failure kinds for API calls, each a final nested subclass of one abstract Throwable, so callers
 * can tell them apart with instanceof. Because the base extends Throwable directly and not
 * RuntimeException or Error, the compiler treats every kind as checked. Only StatusError and
 * MessageError carry data.
 */
package api.errors;

public abstract class ApiError extends Throwable {

    public static final class StatusError extends ApiError {

        public final int code;

        public StatusError(int code) {
            this.code = code;
        }
    }

    public static final class TimeoutError extends ApiError {
    }

    public static final class NetworkError extends ApiError {
    }

    public static final class AuthError extends ApiError {
    }

    public static final class CancelledError extends ApiError {
    }

    public static final class ConflictError extends ApiError {
    }

    public static final class ForbiddenError extends ApiError {
    }

    public static final class ServerError extends ApiError {
    }

    public static final class ValidationError extends ApiError {
    }

    public static final class MessageError extends ApiError {

        public final String message;

        public MessageError() {
            // The no-argument form leaves message null, so readers of this field must allow for
            // null.
            this(null);
        }

        public MessageError(String message) {
            // The text lives only in this field; it is not passed to Throwable, so getMessage()
            // does not return it.
            this.message = message;
        }

    }

    public static final class RateLimitError extends ApiError {
    }

    public static final class UnknownError extends ApiError {
    }
}
