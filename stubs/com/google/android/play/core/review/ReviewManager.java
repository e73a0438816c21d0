/** Stand-in for com.google.android.play:review (not on Maven Central): asks Play
 * for the in-app review flow. The request is granted and the flow completes at once without showing
 * anything, as the real flow does when Play decides not to show it (its outcome never tells). */
package com.google.android.play.core.review;

import android.app.Activity;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;

public class ReviewManager {

    ReviewManager() {
    }

    public Task<ReviewInfo> requestReviewFlow() {
        return Tasks.forResult(new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        return Tasks.forResult(null);
    }
}
