/*
 * Sends an ad response's reporting on a background thread: a native event posted to the API, then
 * a request to each of the response's impression URLs. accept starts the AsyncTask on the shared
 * thread pool. doInBackground runs sendNativeEvent and dispatchTagResults for each response, and
 * each step can fail on its own. onPostExecute then hands the combined success flag to the
 * completion callback. When the tag response asks for sampling, each impression request is also
 * reported through the result callback.
 */
package com.zalnenor.android.min;

import android.os.AsyncTask;
import android.util.Log;

import com.zalnenor.android.FeedAdSdkOptions;
import com.zalnenor.proto.Events$CreateNativeEventRequest;
import com.zalnenor.proto.Models$NativeEvent;
import com.zalnenor.proto.Tags$GetNativeTagResponse;

import java.io.UnsupportedEncodingException;
import java.util.Collection;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;

public final class NativeEventSender extends AsyncTask<AdResponse, Void, Boolean> implements Consumer<AdResponse> {
    public final ThrowingSupplier<SessionState> adInfoSupplier;
    public final AdRequestParams deviceInfo;
    public final ThrowingBiFunction<String, AdResponse, HttpRequest> tagResolver;
    /**
     * Optional; it receives true only if every step for every response succeeded.
     */
    public final Consumer<Boolean> completionCallback;
    /**
     * Optional; it receives the sampled tracker events built in dispatchTagResults.
     */
    public final Consumer<AdResponse> resultCallback;
    public final ValueProvider<FeedAdSdkOptions> optionsSupplier;

    public NativeEventSender(
            ThrowingSupplier<SessionState> adInfoSupplier,
            AdRequestParams deviceInfo,
            ThrowingBiFunction<String, AdResponse, HttpRequest> tagResolver,
            Consumer<Boolean> completionCallback,
            Consumer<AdResponse> resultCallback,
            ValueProvider<FeedAdSdkOptions> optionsSupplier) {
        // Only these three are checked; the two callbacks are tested for null before use.
        this.adInfoSupplier = Checks.requireNonNull(adInfoSupplier);
        this.deviceInfo = Checks.requireNonNull(deviceInfo);
        this.tagResolver = Checks.requireNonNull(tagResolver);
        this.completionCallback = completionCallback;
        this.resultCallback = resultCallback;
        this.optionsSupplier = optionsSupplier;
    }

    public final void sendNativeEvent(AdResponse adResponse) throws ProtoMappingException, HttpException, UnsupportedEncodingException, JSONException {
        Models$NativeEvent.NativeEventBuilder eventBuilder = Models$NativeEvent.newBuilder();

        // The session and connectivity are read fresh for each event.
        SessionState sessionState = adInfoSupplier.get();
        eventBuilder.setSessionId(sessionState.id);

        eventBuilder.setConnectivity(this.deviceInfo.getSdkVersion2());

        // Location fields are added only when the SDK options allow it and deviceInfo has a
        // location to give.
        if (this.optionsSupplier.get().allowLocationDataUsage) {
            Checks.acceptIfPresent(location -> {
                eventBuilder.setGeolocationAccuracy(location.getAccuracy())
                        .setGeolocationLatitude(location.getLatitude())
                        .setGeolocationLongitude(location.getLongitude());
            }, deviceInfo.getLocation());
        }

        eventBuilder.setClientCreatedAt(adResponse.getDurationMillis());

        // The response fills in its own fields after the common ones, so any value it sets
        // overrides them; VerboseTagRequestEvent adds its klass, URL and headers here.
        adResponse.addEvent(eventBuilder);

        Models$NativeEvent event = eventBuilder.build();
        Events$CreateNativeEventRequest eventRequest = Events$CreateNativeEventRequest.newBuilder()
                .setEvent(event)
                .build();

        // Resolves to /1/native/events on the default API host, or on the host given by the
        // feedad.apiUrl property.
        new PostEventRequest(ApiUrlBuilder.buildUrl("1/native/events")).sendEvent(eventRequest);
    }

    @SuppressWarnings({"unchecked"})
    @Override
    public final void accept(final AdResponse result) {
        // Runs on the shared pool rather than the serial default. An AsyncTask executes only once,
        // so a second accept on the same instance throws IllegalStateException.
        executeOnExecutor(AsyncTask.THREAD_POOL_EXECUTOR, result);
    }

    public final void dispatchTagResults(AdResponse result) {
        // A null collection means there is nothing to request; the verbose events return an empty
        // list, so they produce only the native event.
        Collection<String> urls = result.getImpressionUrls();
        if (urls != null) {
            for (String url : urls) {
                // The try wraps each URL separately, so one failing request does not stop the
                // rest.
                try {
                    HttpRequest request = tagResolver.apply(url, result);

                    final Tags$GetNativeTagResponse tagResponse = result.getTagResponse();
                    // Sampling defaults to FALSE through mapOrDefault. A callback, sampling, an ad
                    // ID, a click URL and an event type must all be present before any tracker
                    // event is built.
                    final boolean shouldSample = Checks.mapOrDefault(tagResponse, Tags$GetNativeTagResponse::getReportingShouldSample,
                            Boolean.FALSE);
                    if (resultCallback != null && shouldSample && result.getAdId() != null && result.getClickUrl() != null && result.getEventType() != null) {
                        String adId = result.getAdId();
                        String clickUrl = result.getClickUrl();
                        Tags$GetNativeTagResponse response = result.getTagResponse();
                        Map<String, String> headers = result.getHeaders();
                        Map<String, String> requestHeaders = new HashMap<>();
                        // A null header map is replaced by an empty one, so the event never
                        // carries null headers.
                        if (headers != null) {
                            requestHeaders = headers;
                        }
                        // Reported before the request runs, so the request event exists even if
                        // execute throws.
                        resultCallback.accept(new VastTrackerRequestEvent(
                                adId,
                                clickUrl,
                                response,
                                requestHeaders,
                                request.uri,
                                url,
                                ErrorLogUtil.toVastErrorName(result.getEventType())));
                    }

                    HttpResponseData responseData = request.execute(null);

                    if (resultCallback != null && Checks.mapOrDefault(result.getTagResponse(),
                            Tags$GetNativeTagResponse::getReportingShouldSample, Boolean.FALSE)
                            && result.getAdId() != null && result.getClickUrl() != null && result.getEventType() != null) {
                        resultCallback.accept(new VastTrackerEvent(
                                result.getAdId(),
                                result.getClickUrl(),
                                result.getTagResponse(),
                                responseData.requestInfo,
                                responseData.url,
                                url,
                                ErrorLogUtil.toVastErrorName(result.getEventType()),
                                responseData.data,
                                responseData.statusCode));
                    }
                } catch (Throwable e) {
                    if (resultCallback != null && Checks.mapOrDefault(result.getTagResponse(),
                            Tags$GetNativeTagResponse::getReportingShouldSample, Boolean.FALSE)
                            && result.getAdId() != null && result.getClickUrl() != null && result.getEventType() != null) {
                        // TagResult subclasses supply their own reason, for example
                        // ErrorReasonNetwork from VastRequestException; any other Throwable maps
                        // to ErrorReasonUnknown.
                        ErrorReason reason = e instanceof TagResult
                                ? ((TagResult) e).getErrorReason()
                                : ErrorReason.ErrorReasonUnknown;

                        resultCallback.accept(new VastTrackerFailedEvent(
                                result.getAdId(),
                                result.getClickUrl(),
                                result.getTagResponse(),
                                e,
                                reason,
                                url,
                                ErrorLogUtil.toVastErrorName(result.getEventType())));
                    }
                }
            }
        }
    }

    @Override
    public final Boolean doInBackground(AdResponse[] ar) {
        // Starts true and is cleared by any failure, while the remaining steps and responses still
        // run.
        boolean ok = true;

        for (AdResponse result : ar) {
            try {
                sendNativeEvent(result);
                result.toString();
            }
            catch (Throwable e) {
                result.getClass();
                Log.getStackTraceString(e);
                ok = false;
            }

            try {
                dispatchTagResults(result);
                result.toString();
            } catch (Throwable e) {
                result.getClass();
                Log.getStackTraceString(e);
                ok = false;
            }
        }

        return ok;
    }

    @Override
    public final void onPostExecute(Boolean success) {
        final Consumer<Boolean> callback = completionCallback;
        if (callback != null) {
            callback.accept(success);
        }
    }
}
