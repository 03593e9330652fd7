/*
 * Ad presenter whose click reporting first marks the placement as opened with the lifecycle
 * manager, then emits a click tracking event built from the current ad and the view size.
 */
package com.zalnenor.android.min;

import android.net.Uri;

import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import org.json.JSONObject;

public final class OpenAdHandler extends com.zalnenor.android.min.AdPresenter {

    public OpenAdHandler(ValueProvider<String> placementIdProvider, ObservableValue<RenderableAd> stateProvider, AudioModeController sessionFactory, ObservableValue<DefaultSizeHolder.Size> usageReason, ValueProvider<NativeAdContext> contentIdProvider, Consumer<AdResponse> eventSink, ValueProvider<BaseAdView> sizeProvider, FeedAdMediaPlayer mediaPlayer, Mapper<Tags$GetNativeTagResponse, UrlResolver> getJsonForUrlFn, String logTag) {
        super(placementIdProvider, stateProvider, sessionFactory, usageReason, contentIdProvider, eventSink, sizeProvider, mediaPlayer, getJsonForUrlFn, logTag);
    }

    @Override
    public final void reportClickEvent(String placementId, AdData adData, Tags$GetNativeTagResponse tag) {
        // The lifecycle notification happens before the event is built, so it has already run if
        // building or emitting the event throws.
        FeedAdLifecycleManager.getInstance().errorHandler.onOpened(placementId);
        final AdTagInfo tagInfo = mediaPlayer.currentAd;
        // A 0 by 0 size is the fallback, so width and height reach the event as zeros when the
        // holder has no size.
        DefaultSizeHolder.Size size = sizeHolder.getOrDefault(new DefaultSizeHolder.Size(0,0));
        final ClickTrackingAsset openAdEvent =
                new ClickTrackingAsset(
                        placementId,
                        requestId,
                        tag,
                        adData,
                        tagInfo,
                        size.width,
                        size.height
                );
        eventConsumer.accept(openAdEvent);
    }
}
