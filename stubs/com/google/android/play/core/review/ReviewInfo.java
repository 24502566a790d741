// Stand-in for Play's in-app review info (Play Core is not served here).
package com.google.android.play.core.review;

public class ReviewInfo {
}
