/*
 * Sets default storage and logger objects and an empty pending list, then casts the provider to
 * t_2 and passes its a method an n_2 built from 8 and this connector.
 */
package reporting;

import app.codec.n_2;
import mb.t_2;

import java.util.ArrayList;

public final class AnalyticsConnector {

    /**
     * storage and eventLogger are volatile, so a value stored by one thread is seen by later reads
     * on other threads.
     */
    public volatile rb.b_2 storage;
    public final ArrayList pendingEvents;
    public volatile qb.a_2 eventLogger;

    public AnalyticsConnector(ic.a_2<ib.a_2> analyticsProvider) {
        rb.c_2 initialStorage = new rb.c_2();
        eb.b_2 initialLogger = new eb.b_2();
        this.storage = initialStorage;
        this.pendingEvents = new ArrayList();
        this.eventLogger = initialLogger;
        // All three fields are set before this connector is handed to the callback.
        n_2 availabilityCallback = new n_2(8, this);
        ((t_2) analyticsProvider).a(availabilityCallback);
    }
}
