// Stand-in for com.google.android.play.core.review.ReviewInfo (Play Core 1.x in-app review): the token of
// one review flow.
package com.google.android.play.core.review;

public final class ReviewInfo {
}
