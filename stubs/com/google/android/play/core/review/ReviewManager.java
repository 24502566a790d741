// Stand-in for Play's in-app review manager (Play Core and the store are not here): the request
// succeeds with a ReviewInfo, and launching the flow logs that it was launched and completes.
package com.google.android.play.core.review;

import android.app.Activity;
import android.util.Log;

import com.google.android.play.core.tasks.Task;

public class ReviewManager {
    /**
     * Always succeeds at once, unlike Play, where the request can fail.
     */
    public Task<ReviewInfo> requestReviewFlow() {
        return new Task<>(true, new ReviewInfo());
    }

    public Task<Void> launchReviewFlow(Activity activity, ReviewInfo reviewInfo) {
        Log.d("ReviewManager", "review flow launched");
        return new Task<>(true, null);
    }
}
