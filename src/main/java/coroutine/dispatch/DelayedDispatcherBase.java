package coroutine.dispatch;

import kotlinx.coroutines.Delay;
import kotlinx.coroutines.DisposableHandle;
import kotlinx.coroutines.MainCoroutineDispatcher;

public abstract class DelayedDispatcherBase extends MainCoroutineDispatcher implements Delay {

    /**
     * Delegates to Delay's default scheduling and returns its disposable handle.
     */
    @Override
    public DisposableHandle invokeOnTimeout(long timeMillis, Runnable block, kotlin.coroutines.CoroutineContext context) {
        return Delay.DefaultImpls.invokeOnTimeout(this, timeMillis, block, context);
    }

}
