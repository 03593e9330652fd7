package com.zalnenor.android;

import androidx.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Marks an int that holds a FeedAd error code, 1 to 9 (see {@link FeedAdError#getErrorCode()}).
 */
@Retention(RetentionPolicy.SOURCE)
@IntDef({1, 2, 3, 4, 5, 6, 7, 8, 9})
public @interface FeedAdErrorCode {
}
