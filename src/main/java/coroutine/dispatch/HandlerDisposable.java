package coroutine.dispatch;

import li.t0_2;
import coroutine.dispatch.f_2;

/**
 * Removes a posted callback from the handler when disposed.
 */
public final class HandlerDisposable implements t0_2 {

    public final Runnable block;
    public final f_2 handler;

    public HandlerDisposable(f_2 handler, Runnable block) {
        this.handler = handler;
        this.block = block;
    }

    /**
     * Removal matches this exact Runnable instance, so only its pending posts are cancelled.
     */
    @Override
    public final void a() {
        handler.c.removeCallbacks(block);
    }
    
}
