/*
 * Picks a media file for an ad and builds the renderer that matches its MIME type. createRenderer
 * asks the picker for a file and its list of rejections. When the response asks for sampled
 * reporting, each rejection goes out as a tracking event. If no file was picked it throws a
 * MediaPlaybackError whose message sums up why. Otherwise it dispatches on the lowercased MIME
 * type to a video, image or HTML renderer. Each thrown exception carries the URLs of the ad's
 * error tracking events, which the extract helpers read.
 */
package com.zalnenor.android.min;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import androidx.annotation.NonNull;

public final class RendererFactory {

    /**
     * createRenderer casts this to MediaFilePicker, so it must be one; the create factory
     * guarantees that, while the constructor accepts any AssetValidation.
     */
    public final AssetValidation selector;

    public RendererFactory(AssetValidation selector) {
        this.selector = selector;
    }

    public static RendererFactory create(MediaFilePicker assetPicker) {
        return new RendererFactory(assetPicker);
    }

    @NonNull
    public final MediaRenderer createRenderer(
            @NonNull NativeAdContext adContext,
            @NonNull Context context,
            @NonNull ValueProvider<String> renderInfo,
            @NonNull String adTagId,
            @NonNull Consumer<Boolean> startedCallback,
            @NonNull Consumer<TagResult> errorCallback,
            @NonNull Consumer<Boolean> tagResultConsumer,
            @NonNull Observable<BaseAdView> viewContainer,
            @NonNull Consumer<AdResponse> eventNotifier,
            @NonNull Runnable htmlRenderedCallback,
            @NonNull Runnable readyCallback,
            @NonNull AudioModeController controller,
            @NonNull Consumer<Boolean> closeCallback

    ) throws MediaPlaybackError, UnsupportedMimeTypeException {


        // The result holds the chosen asset, or null when none passed, together with every
        // rejection, its reason and its source file.
        AssetValidation.ValidationResult validationResult = ((MediaFilePicker) selector).pickMediaFile(adContext);
        final AdTagInfo resource = validationResult.asset;

        //track rejections
        if (adContext.getResponse().getReportingShouldSample()) {
            // EMPTY and BLOCKED rejections become AssetBlockedEvents that carry only the URL. Any
            // other reason becomes a MediaRejectedEvent carrying the source and the error text.
            for (AssetValidation.AssetError assetError : validationResult.errors) {
                switch (assetError.reason) {
                    case EMPTY:
                    case BLOCKED:
                        eventNotifier.accept(new AssetBlockedEvent(renderInfo.get(), adTagId, adContext.getResponse(), assetError.source.url));
                        break;
                    default:
                        eventNotifier.accept(new MediaRejectedEvent(renderInfo.get(), adTagId, adContext.getResponse(), assetError.source, assetError.toString()));
                }
            }
        }

        // No asset was chosen, so rendering cannot go on. The checks below only decide which
        // message the thrown error carries.
        if (resource == null) {
            String msg;
            // This check comes first, so an ad without any media files always gets this message,
            // whatever the error list holds.
            if (adContext.adInfo.getMediaFiles().isEmpty()) {
                msg = "the ad has no media files";
                final MediaPlaybackError mediaerror = new MediaPlaybackError(
                        msg,
                        renderInfo.get(),
                        adTagId,
                        adContext.getResponse(),
                        Checks.mapOrDefault(adContext.adInfo.getTrackingEvents().get(VastEventType.error), RendererFactory::extractUrls, Collections.emptyList())
                );
                throw mediaerror;
            }

            // Example: two EMPTY errors and one BLOCKED error give the header followed by "(2x) …"
            // and "(1x) …" lines with each reason's message. Errors whose message or reason is
            // null are left out of the counts. HashMap iteration means the lines may come in any
            // order.
            if (validationResult.errors.size() > 1) {
                // more than one error: group the messages by reason
                Map<AssetValidation.ErrorReason, List<String>> mapping = new HashMap<>();
                for (AssetValidation.AssetError assetError : validationResult.errors) {
                    String reasonMessage = assetError.getReasonMessage();
                    if (reasonMessage == null) {
                        continue;
                    }
                    AssetValidation.ErrorReason reason = assetError.getReason();
                    if (reason == null) {
                        continue;
                    }
                    List<String> messages = mapping.get(reason);
                    if (messages == null) {
                        messages = new ArrayList<>();
                        mapping.put(reason, messages);
                    }
                    messages.add(reasonMessage);
                }
                StringBuilder sb = new StringBuilder("all media files rejected:");
                for (Map.Entry<AssetValidation.ErrorReason, List<String>> mappingEntry : mapping.entrySet()) {
                    sb.append(
                            String.format(Locale.ENGLISH,
                                    "\n(%dx) %s",
                                    mappingEntry.getValue().size(),
                                    mappingEntry.getKey().message
                            )
                    );
                }
                msg = sb.toString();
            }
            else if (validationResult.errors.isEmpty()) {
                // Files existed and nothing was recorded against them, yet none was picked.
                msg = "no valid media files";
            }
            else {
                // just one single error
                msg = String.format("media files rejected: %s\nURL: %s", validationResult.errors.get(0).toString(), validationResult.errors.get(0).source.url);
            }

            // The error tracking URLs travel with the exception so whoever catches it can fire
            // them.
            final MediaPlaybackError mediaerror = new MediaPlaybackError(
                    msg,
                    renderInfo.get(),
                    adTagId,
                    adContext.getResponse(),
                    Checks.mapOrDefault(adContext.adInfo.getTrackingEvents().get(VastEventType.error), RendererFactory::extractMediaErrorUrls, Collections.emptyList())
            );
            throw mediaerror;
        }
        // Checked in order: video, then image, then HTML or script. The first set that contains
        // the type decides the renderer.
        String itemType = resource.getMimeType().toLowerCase();
        if (MediaFilePicker.VIDEO_TYPES.contains(itemType)) {
            Logger.logDebug("MediaRendererFactory", "creating VideoRenderer");
            return new VideoRenderer(
                    context,
                    resource,
                    adContext,
                    errorCallback,
                    tagResultConsumer,
                    startedCallback,
                    eventNotifier,
                    renderInfo,
                    readyCallback,
                    adTagId);
        }
        else if (MediaFilePicker.IMAGE_TYPES.contains(itemType)) {
            Logger.logDebug("MediaRendererFactory", "creating ImageRenderer");
            return new ImageRenderer(
                    context,
                    resource,
                    adContext,
                    viewContainer,
                    startedCallback,
                    tagResultConsumer,
                    errorCallback,
                    eventNotifier,
                    renderInfo,
                    readyCallback,
                    adTagId);
        }
        else if (MediaFilePicker.HTML_TYPES.contains(itemType) || MediaFilePicker.SCRIPT_TYPES.contains(itemType)) {
            Logger.logDebug("MediaRendererFactory", "creating HtmlRenderer");
            return new HtmlRenderer(
                    context,
                    resource,
                    controller,
                    adContext,
                    viewContainer,
                    errorCallback,
                    tagResultConsumer,
                    startedCallback,
                    eventNotifier,
                    closeCallback,
                    renderInfo,
                    htmlRenderedCallback,
                    readyCallback,
                    adTagId);
        }
        // A MIME type found in none of the sets ends here. The exception carries the asset's
        // description, the error URLs and a fixed code.
        throw new UnsupportedMimeTypeException(
                new IllegalArgumentException("MIME type not supported"),
                resource.toString(),
                renderInfo.get(), adTagId,
                adContext.getResponse(),
                Checks.mapOrDefault(adContext.adInfo.getTrackingEvents().get(VastEventType.error), RendererFactory::extractUnsupportedErrorUrls, Collections.emptyList()),
                403);
    }

    /**
     * Maps each error tracking resource to its URL. The other two extract helpers have the same
     * body and differ only in where they are used.
     */
    @NonNull
    public static List<String> extractUrls(@NonNull List<AdResource> resources) {
        return CollectionMapper.of(resources).map(AdResource::getUrl).items;
    }

    @NonNull
    public static List<String> extractMediaErrorUrls(@NonNull List<AdResource> resources) {
        return CollectionMapper.of(resources).map(AdResource::getUrl).items;
    }

    @NonNull
    public static List<String> extractUnsupportedErrorUrls(@NonNull List<AdResource> resources) {
        return CollectionMapper.of(resources).map(AdResource::getUrl).items;
    }
}
