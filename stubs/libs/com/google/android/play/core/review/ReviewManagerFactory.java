// Stand-in for Play In-App Review's ReviewManagerFactory (com.google.android.play:review, not
// served here): one ReviewManager for the process, so what it was given can be read back.
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {
    private static final ReviewManager manager = new ReviewManager();

    public static ReviewManager create(Context context) {
        return manager;
    }
}
