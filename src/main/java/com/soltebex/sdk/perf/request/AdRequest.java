/*
 * Runs one ad request on its own daemon thread. It fetches the builder's URL, turns the status and
 * body into either a parsed ad or an exception, and hands exactly one of them to the callback from
 * that thread. Callers must move to the main thread themselves before touching views. cancel()
 * only sets a flag that is checked once, after the network call and parsing, so it cannot
 * interrupt a request in flight.
 */
package com.soltebex.sdk.perf.request;

import com.soltebex.util.HttpClient;
import com.soltebex.util.HttpResponse;

import org.json.JSONObject;

/**
 * One ad request: started on a background thread, it asks the ad server for the builder's URL and
 * hands the answer's ad (its JSON, see {@link MNGRequestAdResponse#fromJson}) or the failure to the
 * callback, on that thread. An answer without an ad (204 or an empty body) is a failure. After
 * {@link #cancel()} the callback hears nothing.
 */
public class AdRequest {

    public interface AdRequestCallback {
        void onTaskSucceed(MNGRequestAdResponse response);

        void onTaskFailed(Exception exception);
    }

    private final MNGRequestBuilder builder;
    private final AdRequestCallback callback;
    /**
     * Volatile so that a cancel from another thread is seen by the request thread.
     */
    private volatile boolean cancelled;

    public AdRequest(MNGRequestBuilder builder, AdRequestCallback callback) {
        this.builder = builder;
        this.callback = callback;
    }

    public void start() {
        Thread thread = new Thread(new Runnable() {
            @Override
            public void run() {
                MNGRequestAdResponse response = null;
                Exception failure = null;
                try {
                    HttpResponse answer = HttpClient.get(builder.getUrl(), null);
                    String body = answer.getBody();
                    // Any status other than 200 or 204 fails with the code in its message; for
                    // example, 500 gives "Ad server answered 500".
                    if (answer.getStatusCode() != 200 && answer.getStatusCode() != 204) {
                        throw new Exception("Ad server answered " + answer.getStatusCode());
                    }
                    // A 204, or a 200 with a null or whitespace-only body, means the server has no
                    // ad.
                    if (answer.getStatusCode() == 204 || body == null || body.trim().isEmpty()) {
                        throw new Exception("No ad");
                    }
                    response = MNGRequestAdResponse.fromJson(new JSONObject(body));
                } catch (Exception e) {
                    failure = e;
                }
                // With a null callback the result is dropped. A request cancelled before this
                // point delivers neither outcome.
                if (cancelled || callback == null) {
                    return;
                }
                if (failure != null) {
                    callback.onTaskFailed(failure);
                } else {
                    callback.onTaskSucceed(response);
                }
            }
        }, "MNGAdRequest");
        // A daemon thread does not keep the JVM alive while it waits on a slow server.
        thread.setDaemon(true);
        thread.start();
    }

    public void cancel() {
        cancelled = true;
    }
}
