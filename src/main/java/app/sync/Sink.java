package app.sync;

import model.Data;

/**
 * An interface for dispatching data.
 */
public interface Sink {
    /**
     * Accepts the given data.
     *
     * @param data the data
     */
    Object accept(Data data, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
