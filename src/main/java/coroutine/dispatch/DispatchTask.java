package coroutine.dispatch;

import kotlinx.coroutines.CancellableContinuation;
import kotlinx.coroutines.CancellableContinuationImpl;
import kotlinx.coroutines.android.HandlerContext;

import kotlin.Unit;

public final class DispatchTask implements Runnable {

    public final CancellableContinuation dispatcher;
    public final HandlerContext continuation;

    public DispatchTask(CancellableContinuationImpl dispatcher, HandlerContext continuation) {
        this.dispatcher = dispatcher;
        this.continuation = continuation;
    }

    @Override
    public final void run() {
        Unit unit = Unit.INSTANCE;
        // Resumes the continuation on the dispatcher with Unit as its value.
        this.dispatcher.resumeUndispatched(this.continuation, unit);
    }

}
