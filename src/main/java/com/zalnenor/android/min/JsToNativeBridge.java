/*
 * Receives calls from page JavaScript, which arrive off the main thread, parses their JSON into
 * VpaidConfig or VpaidEvent, and posts every delivery to mainHandler so listeners run on its
 * thread. Parse failures become error deliveries through postError. Listener fields are read when
 * the posted task runs, not when the call arrives, so a listener swapped in between receives the
 * value.
 */
package com.zalnenor.android.min;

import android.os.Handler;
import android.webkit.JavascriptInterface;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The object the VPAID bridge page calls as "FAVpaidApi": its player states, user events, errors
 * and close requests, handed to the listeners on the main thread.
 */
public final class JsToNativeBridge {
    public final Handler mainHandler;
    public Consumer<VpaidConfig> configListener;
    public Consumer<VpaidEvent> eventListener;
    public Consumer<Exception> errorListener;
    /**
     * Read only when the posted close task runs.
     */
    public Runnable closeListener;

    public JsToNativeBridge(Handler mainHandler) {
        this.mainHandler = mainHandler;
    }

    public final void setConfigListener(Consumer<VpaidConfig> configListener) {
        this.configListener = configListener;
    }

    public final void setEventListener(Consumer<VpaidEvent> eventListener) {
        this.eventListener = eventListener;
    }

    public final void setErrorListener(Consumer<Exception> errorListener) {
        this.errorListener = errorListener;
    }

    @JavascriptInterface
    public final void postState(String json) {
        try {
            // Parsing happens on the calling thread, so only a valid config is ever posted.
            VpaidConfig config = new VpaidConfig(new JSONObject(json));
            mainHandler.post(() -> deliver(configListener, config));
        } catch (JSONException e) {
            postError("invalid VPAID state: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public final void postEvent(String json) {
        try {
            VpaidEvent event = new VpaidEvent(new JSONObject(json));
            mainHandler.post(() -> deliver(eventListener, event));
        } catch (JSONException | IllegalArgumentException e) {
            postError("invalid VPAID event: " + e.getMessage());
        }
    }

    @JavascriptInterface
    public final void postError(String message) {
        // The message is wrapped in a new Exception without a cause.
        mainHandler.post(() -> deliver(errorListener, new Exception(message)));
    }

    @JavascriptInterface
    public final void close() {
        mainHandler.post(() -> {
            Runnable listener = closeListener;
            if (listener != null) {
                listener.run();
            }
        });
    }

    /** A listener cleared in the meantime gets nothing. */
    private static <T> void deliver(Consumer<T> listener, T value) {
        if (listener != null) {
            listener.accept(value);
        }
    }
}
