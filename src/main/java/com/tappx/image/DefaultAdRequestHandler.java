/*
 * Every load entry point funnels into send. send creates an Outcome, runs fetch on one background
 * thread and then posts deliver to the main looper. Requests therefore run one at a time in
 * submission order. Each caller gets its Outcome back at once as a Result handle, and the answer
 * arrives later. fetch chooses the URL, issues the HTTP GET and stores either a LoadedAd or an
 * ErrorType on the Outcome; deliver then calls exactly one of the two callbacks.
 */
package com.tappx.image;

import android.net.Uri;
import android.os.Handler;
import android.os.Looper;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * Sends the SDK's requests off the main thread and delivers each answer on the main thread.
 * <p>
 * The ad request goes to the ad server that {@link DefaultStrings#getAdServerUrl()} names, as
 * {@code GET <server>?key=<placement key>&format=<Placement name>[&size=<W>x<H>]}. The answer:
 * <ul>
 *     <li>200: the body is the ad's markup, HTML for a banner or an interstitial and a VAST
 *     document for a rewarded video; it is delivered as a {@link LoadedAd} with that
 *     creative;</li>
 *     <li>204: no fill ({@link ErrorType#NO_FILL});</li>
 *     <li>another 4xx: {@link ErrorType#DEVELOPER_ERROR}; any other code:
 *     {@link ErrorType#SERVER_ERROR};</li>
 *     <li>no server set, or no connection: {@link ErrorType#NETWORK_ERROR}.</li>
 * </ul>
 * A request with its own URL (a service of the SDK) is sent to that URL and answered the same way.
 */
public class DefaultAdRequestHandler implements AdRequestHandler {
    private final StoredAdConfig config;
    private final AdTracker.Factory trackerFactory;
    private final SessionManager sessionManager;
    private final Settings.Listener settingsListener;
    private final EventTracker.Factory eventFactory;
    private final Preloader preloader;
    private final RequestTimer timer;
    /**
     * A single worker thread runs every request in turn, so a slow answer holds up all requests
     * queued behind it until its own timeouts expire.
     */
    private final ExecutorService executor = Executors.newSingleThreadExecutor();
    private final Handler mainHandler = new Handler(Looper.getMainLooper());

    public DefaultAdRequestHandler(StoredAdConfig config, AdTracker.Factory trackerFactory, SessionManager sessionManager,
                                   Settings.Listener settingsListener, EventTracker.Factory eventFactory,
                                   Preloader preloader, RequestTimer timer) {
        this.config = config;
        this.trackerFactory = trackerFactory;
        this.sessionManager = sessionManager;
        this.settingsListener = settingsListener;
        this.eventFactory = eventFactory;
        this.preloader = preloader;
        this.timer = timer;
    }

    /**
     * A request's outcome, with the callbacks it goes to.
     */
    private static final class Outcome extends Result {
        /**
         * The response and errorType fields are written on the worker thread and read on the main
         * thread, hence volatile; fetch sets exactly one of them on each path that returns.
         */
        private final SuccessCallback success;
        private final ResultCallback error;
        private volatile LoadedAd response;
        private volatile ErrorType errorType;

        Outcome(SuccessCallback success, ResultCallback error) {
            this.success = success;
            this.error = error;
        }
    }

    @Override
    public Result loadTimed(long timeout, AdRequestParams params, ServerRequest request, ResultCallback handler) {
        // The timeout is narrowed to int. The one ResultCallback serves as both the success and
        // the error sink, so a loaded ad reaches onResult as a LoadedAd.
        return send(request, (int) timeout, handler::onResult, handler);
    }

    @Override
    public Result loadFromRequest(AdSource source, ServerRequest adRequest, ResultCallback handler) {
        return send(adRequest, timer.getTimeoutMillis(), handler::onResult, handler);
    }

    @Override
    public Result loadFromResponse(ServerRequest request, SuccessCallback success, ResultCallback handler) {
        return send(request, timer.getTimeoutMillis(), success, handler);
    }

    @Override
    public Result load(ServerRequest adRequest, ResultCallback handler) {
        return send(adRequest, timer.getTimeoutMillis(), handler::onResult, handler);
    }

    @Override
    public void deliver(Result result) {
        // The cast means deliver accepts only Results created by send; any other Result throws
        // ClassCastException.
        Outcome outcome = (Outcome) result;
        // A response takes precedence; otherwise errorType, which fetch sets whenever it leaves
        // response null, goes to the error callback.
        if (outcome.response != null) {
            outcome.success.onSuccess(outcome.response);
        } else {
            outcome.error.onResult(outcome.errorType);
        }
    }

    private Result send(final ServerRequest request, final int timeoutMillis, SuccessCallback success, ResultCallback error) {
        final Outcome outcome = new Outcome(success, error);
        executor.execute(new Runnable() {
            @Override
            public void run() {
                // fetch blocks this worker for the whole network call. Delivery is posted only
                // afterwards, so callbacks run on the main thread once the outcome has been
                // filled.
                fetch(request, timeoutMillis, outcome);
                mainHandler.post(new Runnable() {
                    @Override
                    public void run() {
                        deliver(outcome);
                    }
                });
            }
        });
        return outcome;
    }

    private void fetch(ServerRequest request, int timeoutMillis, Outcome outcome) {
        // A request with its own URL bypasses the ad server, so its key, placement and size are
        // ignored.
        String url = request.getUrl() != null ? request.getUrl() : adUrl(request);
        if (url == null) {
            outcome.errorType = ErrorType.NETWORK_ERROR;
            return;
        }
        HttpURLConnection connection = null;
        try {
            connection = (HttpURLConnection) new URL(url).openConnection();
            // The same value bounds connecting and reading separately, so one request can wait up
            // to twice as long: with 5000 ms, about 10 s.
            connection.setConnectTimeout(timeoutMillis);
            connection.setReadTimeout(timeoutMillis);
            int code = connection.getResponseCode();
            if (code == HttpURLConnection.HTTP_OK) {
                // Only a 200 body is read, decoded as UTF-8, into the creative. try-with-resources
                // closes the stream even when reading fails, and such a failure becomes
                // NETWORK_ERROR below.
                try (InputStream in = connection.getInputStream()) {
                    String markup = new String(in.readAllBytes(), StandardCharsets.UTF_8);
                    outcome.response = new LoadedAd(new AdCreative(markup));
                }
            } else if (code == HttpURLConnection.HTTP_NO_CONTENT) {
                outcome.errorType = ErrorType.NO_FILL;
            } else if (code >= 400 && code < 500) {
                outcome.errorType = ErrorType.DEVELOPER_ERROR;
            } else {
                outcome.errorType = ErrorType.SERVER_ERROR;
            }
        } catch (IOException e) {
            // A malformed URL raises an IOException too, so it also ends as NETWORK_ERROR.
            outcome.errorType = ErrorType.NETWORK_ERROR;
        } finally {
            // Runs on every path, errors included, so each connection is released.
            if (connection != null) {
                connection.disconnect();
            }
        }
    }

    private String adUrl(ServerRequest request) {
        // Returning null makes fetch report NETWORK_ERROR without touching the network.
        String server = DefaultStrings.getAdServerUrl();
        if (server == null) {
            return null;
        }
        // Uri.Builder encodes each value it appends. For key k1, a placement named X and size
        // 320x50, the result is the server URL followed by ?key=k1&format=X&size=320x50.
        Uri.Builder builder = Uri.parse(server).buildUpon()
                .appendQueryParameter("key", request.getKey())
                .appendQueryParameter("format", request.getPlacement().name());
        if (request.getSize() != null) {
            builder.appendQueryParameter("size", request.getSize());
        }
        return builder.build().toString();
    }
}
