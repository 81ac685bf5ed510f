/*
 * Runnable that stores a dispatcher and a continuation and, each time it runs, calls the
 * dispatcher's d with that continuation and n_2.a.
 */
package coroutine.dispatch;

import li.i_2;
import li.j_2;
import coroutine.dispatch.f_2;

import ph.n_2;

public final class DispatchTask implements Runnable {

    public final i_2 dispatcher;
    public final f_2 continuation;

    public DispatchTask(j_2 dispatcher, f_2 continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        n_2 unit = n_2.a;
        this.dispatcher.d(this.continuation, unit);
    }

}
