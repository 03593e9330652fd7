/*
 * Reports one media file URL that the picker rejected as blocked or empty. It reuses the
 * superclass tracking fields, adds the rejected URL and a fixed event class to the outgoing event,
 * and supplies no impression URLs.
 */
package com.zalnenor.android.min;

import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.util.Collection;
import java.util.Collections;

import androidx.annotation.NonNull;

public final class AssetBlockedEvent extends TrackingEvent {

    public final String assetUrl;

    public AssetBlockedEvent(final String renderInfo, final String adTagId, final Tags$GetNativeTagResponse response, final String url) {
        // No extra payload and zeros are passed up, because this event carries only the rejected
        // URL.
        super(renderInfo, adTagId, response, null, 0, 0);
        this.assetUrl = url;
    }

    @Override
    public final void addEvent(Models$NativeEvent.NativeEventBuilder builder) {
        super.addEvent(builder);
        builder.setKlass("verbose_vast_asset_blocked");
        builder.setOriginalUrl(assetUrl);
    }

    @NonNull
    @Override
    public final Collection<String> getImpressionUrls() {
        // An empty list, so this event never contributes impression URLs.
        return Collections.emptyList();
    }
}
