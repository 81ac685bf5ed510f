// Stand-in for Firebase's FirebaseApp (com.google.firebase:firebase-common, not served here): one
// default app that hands out the component stand-ins it knows. Only the members the app calls.
package com.google.firebase;

import android.content.Context;

import com.google.firebase.crashlytics.FirebaseCrashlytics;

public class FirebaseApp {

    private static final FirebaseApp DEFAULT = new FirebaseApp();

    public static FirebaseApp getInstance() {
        return DEFAULT;
    }

    /** Firebase's start-up call: here the default app, which needs no set-up. */
    public static FirebaseApp initializeApp(Context context) {
        return DEFAULT;
    }

    /** The component of that type, or null when this stand-in has none. */
    @SuppressWarnings("unchecked")
    public <T> T get(Class<T> type) {
        if (type == FirebaseCrashlytics.class) {
            return (T) FirebaseCrashlytics.getInstance();
        }
        return null;
    }
}
