/*
 * An Action that, when run, removes its key from the registry of its Sink, which must be a Holder
 * or run throws ClassCastException.
 */
package app.sync;

import effects.Action;

/**
 * A {@link Sink} backed task.
 */
public final class SinkTask implements Action {
    public final Sink sink;
    public final Key key;

    public SinkTask(Sink sink, Key key) {
        this.sink = sink;
        this.key = key;
    }

    @Override
    public void run() {
        ((Holder) sink).registry.remove(key);
    }
}
