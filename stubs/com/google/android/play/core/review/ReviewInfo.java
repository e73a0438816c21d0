/** Stand-in for com.google.android.play:review (not on Maven Central): a granted
 * request to show the in-app review. */
package com.google.android.play.core.review;

public class ReviewInfo {

    ReviewInfo() {
    }
}
