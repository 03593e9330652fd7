package com.zalnenor.android.min;

import android.net.Uri;

import com.zalnenor.android.core.FeedAdLifecycleManager;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import org.json.JSONObject;

/**
 * Presenter that reports an ad open to the lifecycle error handler and the event sink.
 */
public final class OpenAdHandler extends com.zalnenor.android.min.CaldeTor {

    public OpenAdHandler(ValueProvider<String> placementIdProvider, ObservableValue<AssetLoadState> stateProvider, AdSessionFactory sessionFactory, com.zalnenor.android.min.ConsentSetting usageReason, ValueProvider<String> contentIdProvider, Consumer<AdResponse> eventSink, ValueProvider<DefaultSizeHolder.Size2> sizeProvider, FeedAdMediaPlayer mediaPlayer, Mapper<Uri, JSONObject> getJsonForUrlFn, String logTag) {
        super(placementIdProvider, stateProvider, sessionFactory, usageReason, contentIdProvider, eventSink, sizeProvider, mediaPlayer, getJsonForUrlFn, logTag);
    }

    @Override
    public final void openAd(String placementId, AdData adData, Tags$GetNativeTagResponse tag) {
        // The lifecycle handler is told about the open before the event is built and sent.
        FeedAdLifecycleManager.getInstance().errorHandler.onOpened(placementId);
        final AdTagInfo tagInfo = adInfo.tagInfo;
        // The size is resolved against a default of 0x0, used when no size is available.
        DefaultSizeHolder.Size2 size = sizeHolder.resolve(new DefaultSizeHolder.Size2(0,0));
        final OpenAdEvent openAdEvent =
                new OpenAdEvent(
                        placementId,
                        sessionId,
                        tag,
                        adData,
                        tagInfo,
                        size.width,
                        size.height
                );
        eventSink.accept(openAdEvent);
    }
}
