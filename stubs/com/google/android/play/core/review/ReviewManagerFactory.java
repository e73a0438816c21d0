/** Stand-in for com.google.android.play:review (not on Maven Central): makes the
 * ReviewManager. */
package com.google.android.play.core.review;

import android.content.Context;

public class ReviewManagerFactory {

    public static ReviewManager create(Context context) {
        return new ReviewManager();
    }
}
