package coroutine.dispatch;

import kotlinx.coroutines.CoroutineExceptionHandler;

/**
 * Exception handler element whose handling does nothing.
 */
public final class ExceptionLogger extends kotlin.coroutines.AbstractCoroutineContextElement implements CoroutineExceptionHandler {
    private volatile Object _preHandler = this;

    /**
     * Discards the exception; nothing is logged or rethrown.
     */
    @Override
    public void handleException(kotlin.coroutines.CoroutineContext context, Throwable finalException) {}

    public ExceptionLogger() {
        super(CoroutineExceptionHandler.Key);
    }
}
