/*
 * Builds a native tag request from session, device, location, placement and request options, sends
 * it to the "1/native/tags" endpoint and returns the parsed response. Unrecognized enum values in
 * the returned tag config are replaced with defaults before the response is used anywhere. When
 * the response asks for reporting to be sampled, a request event and a response event are pushed
 * to the event sink. The providers are read on every get call, so each request reflects their
 * current values.
 */
package com.zalnenor.android.min;

import android.location.Location;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.android.PlacementContext;
import com.zalnenor.android.RequestOptions;
import com.zalnenor.proto.Models$Tag;
import com.zalnenor.proto.Models$TagConfig;
import com.zalnenor.proto.Tags$GetNativeTagRequest;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Map;

import org.json.JSONException;

public final class NativeTagFetcher implements ThrowingSupplier {
    public final String placementId;
    public final String contentId;
    public final ThrowingSupplier<SessionState> contextProvider;
    public final boolean limitedTracking;
    public final AdRequestParams requestParams;
    public final String publisherId;
    public final AdType deviceInfo;
    public final ValueProvider<Map<String, String>> extraParamsProvider;
    public final ValueProvider<RequestOptions> requestOptionsProvider;
    public final AdBreakInfo adBreakInfo;
    public final Consumer<AdResponse> eventSink;
    public final AdRequestState installInfo;
    public final FeedAdSdkOptions sdkOptions;

    /**
     * Only placementId, contextProvider, clientToken and extraParamsProvider are null-checked
     * here; requestParams, sdkOptions, requestOptionsProvider and deviceInfo are dereferenced or
     * set in get, so a null there fails at request time, not at construction.
     */
    public NativeTagFetcher(String placementId,
                     String contentId,
                     ThrowingSupplier<SessionState> contextProvider,
                     boolean limitedTracking,
                     AdRequestParams requestParams,
                     EncodedClientToken clientToken,
                     AdType deviceInfo,
                     ValueProvider<Map<String, String>> extraParamsProvider,
                     ValueProvider<RequestOptions> requestOptionsProvider,
                     Consumer<AdResponse> eventSink,
                     FeedAdSdkOptions sdkOptions,
                     AdBreakInfo adBreakInfo,
                     AdRequestState installInfo) {
        this.placementId = Checks.requireNonNull(placementId);

        this.contentId = contentId;
        this.contextProvider = Checks.requireNonNull(contextProvider);
        // The token is read once here, and only its publisher id is kept.
        this.publisherId = Checks.requireNonNull(clientToken).getToken().getPublisherId();
        this.requestParams = requestParams;
        this.deviceInfo = deviceInfo;
        this.extraParamsProvider = Checks.requireNonNull(extraParamsProvider);
        this.requestOptionsProvider = requestOptionsProvider;
        this.limitedTracking = limitedTracking;
        this.adBreakInfo = adBreakInfo;
        this.eventSink = eventSink;
        this.installInfo = installInfo;
        this.sdkOptions = sdkOptions;
    }

    @Override
    public final Object get() throws ProtoMappingException, HttpException, UnsupportedEncodingException, JSONException {

        SharedRegistry.getInstance();
        // Fetched first, so a failing session lookup aborts before any request is built; the
        // session supplies the app id and the session id.
        SessionState session = contextProvider.get();

            SharedRegistry.getInstance();

            final Tags$GetNativeTagRequest.Builder requestBuilder = Tags$GetNativeTagRequest.newBuilder();
            requestBuilder.setAdType(deviceInfo);
            requestBuilder.setAppId(session.appId);
            requestBuilder.setAutoreload(limitedTracking);
            requestBuilder.setConnectivity(requestParams.getSdkVersion2());

            // Location is sent only when the SDK options allow it and a location is available;
            // otherwise the three geolocation fields stay unset.
            if (sdkOptions.allowLocationDataUsage) {
                Location loc = requestParams.getLocation();
                if(loc != null) {
                    requestBuilder.setGeolocationAccuracy(loc.getAccuracy());
                    requestBuilder.setGeolocationLatitude(loc.getLatitude());
                    requestBuilder.setGeolocationLongitude(loc.getLongitude());
                }
            }

            requestBuilder.setPlacementId(placementId);

            // Describes the previously served tag, sending its name as the id, enabled as success
            // and required as skipped.
            if (adBreakInfo != null) {
                requestBuilder.setPreviousTagId(adBreakInfo.name);
                requestBuilder.setPreviousTagSuccess(adBreakInfo.enabled);
                requestBuilder.setPreviousTagSkipped(adBreakInfo.required);
            }

            requestBuilder.setPublisherId(publisherId);
            requestBuilder.setSessionId(session.id);
            requestBuilder.putAllCustomParameters(extraParamsProvider.get());
            // contentId must be non-null here, since protobuf string setters reject null even
            // though the constructor does not check it.
            requestBuilder.setClientRequestCycleId(contentId);

            requestBuilder.setDeviceOrientation(requestParams.getDeviceType());
            // Translates the public PlacementContext into the proto enum: MID_ROLL becomes
            // PlacementContextMidRoll, for example, while null or any unlisted value becomes
            // PlacementContextUnknown.
            final PlacementContext pContext = requestOptionsProvider.get().getPlacementContext();
            final PlacementContext2 pContext2;
            if (pContext != null) {
                switch (pContext) {
                    case PRE_ROLL:
                        pContext2 = PlacementContext2.PlacementContextPreRoll;
                        break;
                    case MID_ROLL:
                        pContext2 = PlacementContext2.PlacementContextMidRoll;
                        break;
                    case POST_ROLL:
                        pContext2 = PlacementContext2.PlacementContextPostRoll;
                        break;
                    case STANDALONE:
                        pContext2 = PlacementContext2.PlacementContextStandalone;
                        break;
                    default:
                        pContext2 = PlacementContext2.PlacementContextUnknown;
                }
            } else {
                pContext2 = PlacementContext2.PlacementContextUnknown;
            }
            requestBuilder.setPlacementContext(pContext2);

            // Same consent mapping as InstallNativeEvent: placement id to consentIabtcf and
            // availability to gdpr, skipped when there is no install info.
            if (installInfo != null) {
                requestBuilder.setConsentIabtcf(installInfo.getPlacementId());
                requestBuilder.setGdpr(installInfo.isAvailable());
            }

            String countryCode = requestParams.getCountryCode();
            if(countryCode != null) {
                requestBuilder.setDeviceGoogleAdid(countryCode);
            }
            if (requestOptionsProvider.get().getWebContentURL() != null)
                requestBuilder.setWebContentUrl(requestOptionsProvider.get().getWebContentURL());



            final Tags$GetNativeTagRequest requestProto = requestBuilder.build();
            // A new request object is created per call; the reply holds both the decoded response
            // and the HTTP details that the reporting events use below.
            final ParsedUriRequest.ParsedResponse<Tags$GetNativeTagResponse> reply = createTagRequest().parseResponse(requestProto);

            Tags$GetNativeTagResponse response = reply.value;
            Models$Tag tag = response.getTag();
            Models$TagConfig config = tag.getConfig();

            // unrecognized config values fall back to defaults
            final Models$TagConfig.Builder tagConfigBuilder = Models$TagConfig.newBuilder(config)
                    .setAudibilityTrackingMode(config.getAudibilityTrackingMode() == AudibilityTrackingMode.UNRECOGNIZED ? AudibilityTrackingMode.AudibilityTrackingModeOff : config.getAudibilityTrackingMode())
                    .setAudioMode(config.getAudioMode() == AudioMode.UNRECOGNIZED ? AudioMode.AudioModeMuted : config.getAudioMode())
                    .setAudioResetMode(config.getAudioResetMode() == AudioResetMode.UNRECOGNIZED ? AudioResetMode.AudioResetModeRetain : config.getAudioResetMode())
                    .setBackgroundMode(config.getBackgroundMode() == BackgroundMode.UNRECOGNIZED ? BackgroundMode.BackgroundModePause : config.getBackgroundMode())
                    .setPrimaryClickAction(config.getPrimaryClickAction() == PrimaryClickAction.UNRECOGNIZED ? PrimaryClickAction.PrimaryClickActionClickThrough : config.getPrimaryClickAction())
                    .setSkippableMode(config.getSkippableMode() == SkippableMode.UNRECOGNIZED ? SkippableMode.SkippableModeAutomatic : config.getSkippableMode());

            // Protobuf messages are immutable, so the tag and the response are rebuilt to hold the
            // normalized config. Everything after this point, including the returned value and
            // both reporting events, sees only known values; an AudioMode the client does not know
            // arrives as UNRECOGNIZED and leaves as AudioModeMuted.
            response = Tags$GetNativeTagResponse.newBuilder(response)
                             .setTag(Models$Tag.newBuilder(tag)
                                             .setConfig(tagConfigBuilder)
                             ).build();

            // When the server flag is false, no events are emitted. The request event, which
            // carries the serialized request bytes, is accepted before the response event.
            if(response.getReportingShouldSample()) {
                final TagRequestEvent request = new TagRequestEvent(placementId, contentId, response, reply.response.responseInfo, reply.response.redirectUrl, requestProto.toByteArray());

                final TagResponseEvent tagResponseEvent =
                        new TagResponseEvent(
                                placementId,
                                contentId,
                                response,
                                reply.response.requestInfo,
                                reply.response.url,
                                reply.response.statusCode
                        );
                eventSink.accept(request);
                eventSink.accept(tagResponseEvent);
            }

            return response;
    }

    /**
     * Builds a fresh request object per call, aimed at the path resolved by ApiUrlBuilder, with
     * response bodies decoded by the generated protobuf parser.
     */
    public static ParsedUriRequest<Tags$GetNativeTagResponse> createTagRequest() {
        return new ParsedUriRequest<>(ApiUrlBuilder.buildUrl("1/native/tags"), Tags$GetNativeTagResponse::parseFrom);
    }
}
