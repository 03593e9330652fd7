/*
 * Holds the parsed ad data, the server tag response and an index together. The copy constructor
 * reads through the getters, so a subclass that overrides getResponse decides which response the
 * copy receives.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Tags$GetNativeTagResponse;

import androidx.annotation.NonNull;

public class NativeAdContext {

    @NonNull
    public final AdData adInfo;
    @NonNull
    public final Tags$GetNativeTagResponse response;
    public final int index;

    public NativeAdContext(@NonNull NativeAdContext source) {
        this(source.index, source.getResponse(), source.getAdInfo());
    }

    public NativeAdContext(int index, @NonNull Tags$GetNativeTagResponse response, @NonNull AdData adInfo) {
        this.index = index;
        this.response = response;
        this.adInfo = adInfo;
    }

    @NonNull
    public Tags$GetNativeTagResponse getResponse() {
        return response;
    }


    @NonNull
    public final AdData getAdInfo() {
        return adInfo;
    }
}
