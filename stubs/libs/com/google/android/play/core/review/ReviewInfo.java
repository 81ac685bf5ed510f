// Stand-in for Play In-App Review's ReviewInfo (com.google.android.play:review, not served here):
// the token a review flow is launched with. Only the members the app calls.
package com.google.android.play.core.review;

public class ReviewInfo {
    @Override
    public String toString() {
        return "ReviewInfo(stand-in)";
    }
}
