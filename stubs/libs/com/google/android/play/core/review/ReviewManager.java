// Stand-in for Play In-App Review's ReviewManager (com.google.android.play:review, not served
// here). With no Play Store here it answers as Play does for an app it does not list: the request
// succeeds and the launch finishes at once without showing anything. It keeps the activities a
// review was launched from. Only the members the app calls.
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;

import java.util.ArrayList;
import java.util.List;

public class ReviewManager {
    public final List<Activity> launchedFrom = new ArrayList<>();

    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(new ReviewInfo(), null);
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        launchedFrom.add(activity);
        return new Task<>(null, null);
    }
}
