// Stand-in for Play Services' SignInClient (play-services-auth, not served here), phone-number hint
// part. No Google account service runs here, so no number can be offered: the hint request fails,
// as it does on a device without one, and the user types the number.
package com.google.android.gms.auth.api.identity;

import android.app.PendingIntent;
import android.content.Intent;

import com.google.android.gms.tasks.Task;

public class SignInClient {
    SignInClient() {
    }

    public Task<PendingIntent> getPhoneNumberHintIntent(GetPhoneNumberHintIntentRequest request) {
        return new Task<>(null, new IllegalStateException("No phone number hint available"));
    }

    public String getPhoneNumberFromIntent(Intent data) {
        throw new IllegalStateException("No phone number hint available");
    }
}
