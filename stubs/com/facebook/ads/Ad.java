// Stand-in for Meta Audience Network's Ad, outside ad SDK.
package com.facebook.ads;

public interface Ad {
    String getPlacementId();

    boolean isAdInvalidated();

    void destroy();
}
