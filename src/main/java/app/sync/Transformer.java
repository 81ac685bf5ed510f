/*
 * Declares a plain Data transform and a suspending process step taking a SyncNode input.
 */
package app.sync;

import model.Data;

/**
 * Transforms the passing data.
 */
public interface Transformer {
    Data transform(Data parent);

    Object process(SyncNode.Pass.Step.Input input, kotlin.coroutines.Continuation $completion);
}
