// Stand-in for Firebase Crashlytics (com.google.firebase:firebase-crashlytics, not served here):
// nothing is sent anywhere; log lines, custom keys and recorded exceptions are kept in memory, in
// the order given. Only the members the app calls, plus the read side of what it keeps.
package com.google.firebase.crashlytics;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class FirebaseCrashlytics {

    private static final FirebaseCrashlytics INSTANCE = new FirebaseCrashlytics();

    private final List<String> logs = Collections.synchronizedList(new ArrayList<>());
    private final Map<String, String> customKeys = Collections.synchronizedMap(new LinkedHashMap<>());
    private final List<Throwable> recorded = Collections.synchronizedList(new ArrayList<>());

    public static FirebaseCrashlytics getInstance() {
        return INSTANCE;
    }

    public void log(String message) {
        logs.add(message);
    }

    public void setCustomKey(String key, String value) {
        customKeys.put(key, value);
    }

    public void recordException(Throwable throwable) {
        recorded.add(throwable);
    }

    public List<String> getLogs() {
        return logs;
    }

    public Map<String, String> getCustomKeys() {
        return customKeys;
    }

    public List<Throwable> getRecordedExceptions() {
        return recorded;
    }
}
