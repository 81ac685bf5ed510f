/*
 * Receives analytics messages as an id and a Bundle, logs them when verbose logging is on, and
 * forwards each named event's params to one of two receivers chosen by the params' origin.
 */
package reporting;

import android.os.Bundle;
import android.util.Log;

import java.util.Locale;

public final class AnalyticsListener implements ib.a_2.a_3 {

    public qb.b_2 crashlyticsListener;
    public qb.b_2 listener;

    public final void a(int id, Bundle extras) {
        Object[] formatArgs = new Object[]{id, extras};
        String message = String.format(Locale.US, "Analytics listener received message. ID: %d, Extras: %s", formatArgs);
        // Level 2 is Log.VERBOSE.
        boolean verbose = Log.isLoggable("FirebaseCrashlytics", 2);
        if (verbose) {
            Log.v("FirebaseCrashlytics", message, (Throwable) null);
        }

        String name = extras.getString("name");
        // Events with no name stop here, after logging. A missing params bundle becomes an empty
        // one, so its origin is null and the event goes to listener.
        if (name != null) {
            Bundle rawParams = extras.getBundle("params");

            Bundle params;
            if (rawParams == null) {
                params = new Bundle();
            } else {
                params = rawParams;
            }

            // events whose origin is "clx" go to the Crashlytics receiver
            String origin = params.getString("_o");
            boolean fromCrashlytics = "clx".equals(origin);

            qb.b_2 receiver;
            if (fromCrashlytics) {
                receiver = this.crashlyticsListener;
            } else {
                receiver = this.listener;
            }

            // Either receiver may be unset; the event is then skipped without any log.
            if (receiver != null) {
                receiver.b(params, name);
            }
        }
    }
}
