// Stand-in for Play Services' Identity entry point (com.google.android.gms:play-services-auth, not
// served here). Only the members the app calls.
package com.google.android.gms.auth.api.identity;

import android.content.Context;

public final class Identity {
    private Identity() {
    }

    public static SignInClient getSignInClient(Context context) {
        return new SignInClient();
    }
}
