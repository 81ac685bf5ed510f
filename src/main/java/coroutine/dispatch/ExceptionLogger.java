package coroutine.dispatch;

import li.a0_2;

/**
 * Exception handler element whose handling does nothing.
 */
public final class ExceptionLogger extends th.a_2 implements a0_2 {
    private volatile Object _preHandler = this;

    /**
     * Discards the exception; nothing is logged or rethrown.
     */
    @Override
    public void C(th.f_2 context, Throwable finalException) {}

    public ExceptionLogger() {
        super(a0_2.a_2.a);
    }
}
