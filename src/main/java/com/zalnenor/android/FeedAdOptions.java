package com.zalnenor.android;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * Options the publishers can set to control FeedAd SDK behaviour at runtime.
 */
@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface FeedAdOptions {
    /**
     * Whether to prevent playback on this activity.
     *
     * @return true to enable, false otherwise
     */
    boolean preventPlayback() default false;
}
