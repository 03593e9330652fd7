package com.tappx.image;

import android.content.Context;

/**
 * Interface implemented by classes that can load ads.
 */
public interface AdLoader {

    /**
     * Starts loading the ad described by the request.
     */
    void load(Context context, LoadRequest request);
    void cancel();
    void destroy();
}
