/*
 * Task continuation that logs the task's exception under the FirebaseCrashlytics tag when n()
 * returns false, and returns null every time.
 */
package reporting;

import android.util.Log;

import b9.l_2;

public final class SettingsErrorLogger implements b9.c_2<Void, Object> {

    @Override
    public final Object then(l_2<Void> task) throws Exception {
        boolean successful = task.n();
        if (!successful) {
            Exception exception = task.j();
            Log.e("FirebaseCrashlytics", "Error fetching settings.", exception);
        }

        return null;
    }
}
