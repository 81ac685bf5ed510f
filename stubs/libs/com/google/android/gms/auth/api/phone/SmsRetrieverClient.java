// Stand-in for Play Services' SmsRetrieverClient (play-services-auth-api-phone, not served here).
// startSmsRetriever keeps the package that asked to listen for its next SMS; the retrieval
// broadcast itself is sent by whoever delivers the SMS (a device, or a test).
package com.google.android.gms.auth.api.phone;

import android.content.Context;

import com.google.android.gms.tasks.Task;

public class SmsRetrieverClient {
    /** The package that last started listening, or null. */
    public static volatile String listeningPackage;

    private final Context context;

    SmsRetrieverClient(Context context) {
        this.context = context;
    }

    public Task<Void> startSmsRetriever() {
        listeningPackage = context.getPackageName();
        return new Task<>(null, null);
    }
}
