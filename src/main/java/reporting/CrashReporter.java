/*
 * Wraps a0_2 and reaches its g object for two jobs: logException queues work for a throwable, with
 * the calling thread and the current time, on g's worker e; setCustomKey stores a key and value
 * through g's d and logs instead of failing when d.a throws IllegalArgumentException.
 */
package reporting;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.util.Log;

import sb.a0_2;
import sb.g_2;
import sb.h_2;
import sb.t_2;
import sb.w_2;

public final class CrashReporter {

    public final a0_2 controller;

    public CrashReporter(a0_2 core) {
        this.controller = core;
    }

    public final void logException(Throwable throwable) {
        w_2 reportController = this.controller.g;
        Thread currentThread = Thread.currentThread();
        long timestamp = System.currentTimeMillis();
        // The thread and time are captured on the caller's thread before the work is handed to the
        // worker.
        t_2 exceptionEvent = new t_2(reportController, timestamp, throwable, currentThread);
        g_2 worker = reportController.e;
        h_2 runnable = new h_2(exceptionEvent);
        worker.a(runnable);
    }

    public final void setCustomKey(String key, String value) {
        w_2 reportController = this.controller.g;

        try {
            reportController.d.a(key, value);
        } catch (IllegalArgumentException e) {
            // With a null context the build flags cannot be read, so the exception is always
            // swallowed and logged below.
            Context context = reportController.a_5;
            if (context != null) {
                ApplicationInfo appInfo = context.getApplicationInfo();
                int flags = appInfo.flags;
                // debuggable builds rethrow instead of ignoring
                if ((flags & 2) != 0) {
                    throw e;
                }
            }

            // Every IllegalArgumentException from d.a that is not rethrown ends here, whatever its
            // cause.
            Log.e("FirebaseCrashlytics", "Attempting to set custom attribute with null key, ignoring.", (Throwable) null);
        }
    }
}
