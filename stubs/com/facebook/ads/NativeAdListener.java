// Stand-in for Meta Audience Network's NativeAdListener, outside ad SDK.
package com.facebook.ads;

public interface NativeAdListener extends AdListener {
    void onMediaDownloaded(Ad ad);
}
