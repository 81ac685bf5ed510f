/*
 * Declares one suspending call that collects data for a Request, given a NoArgFunction supplying
 * Data.
 */
package app.sync;

import app.layout.measure.Request;
import functions.NoArgFunction;
import model.Data;

/**
 * Collects data for a request.
 */
public interface Collector {
    Object collect(Request request, NoArgFunction<Data> result, kotlin.coroutines.Continuation<? super kotlin.Unit> $completion);
}
