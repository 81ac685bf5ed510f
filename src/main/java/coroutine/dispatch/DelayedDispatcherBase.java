/*
 * Dispatcher base whose d passes delay, block and context unchanged to k0_2.a_2.a and returns its
 * result.
 */
package coroutine.dispatch;

import li.k0_2;
import li.r1_2;
import li.t0_2;

public abstract class DelayedDispatcherBase extends r1_2 implements k0_2 {

    @Override
    public t0_2 d(long timeMillis, Runnable block, th.f_2 context) {
        return k0_2.a_2.a(timeMillis, block, context);
    }

}
