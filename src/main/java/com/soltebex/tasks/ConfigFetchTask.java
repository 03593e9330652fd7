/*
 * Fetches configuration for an app id over HTTP on a background thread and reports to a Callback.
 * execute stores the callback and starts a thread that runs run. run sends a GET with an Expires
 * header and, when consent allows, the advertising id. A 200 with valid JSON or a 304 counts as
 * success. Otherwise a non-empty cached body is returned as a 304 response, and only without one
 * is an error reported. Both outcomes end in reset.
 */
package com.soltebex.tasks;

import android.content.Context;

import com.soltebex.global.AdsConfig;
import com.soltebex.util.HttpClient;
import com.soltebex.util.HttpResponse;
import com.soltebex.util.MNGLogger;
import com.soltebex.util.MNGUtils;
import com.soltebex.util.MNGUtilsCmp;

import java.util.HashMap;

public class ConfigFetchTask implements Runnable {

    private static final String TAG = "a";
    private String appId;
    private String expires;
    private String cachedBody;
    private Context context;
    private Callback callback;
    /**
     * started turns true on the first accepted execute and never goes back; running blocks a
     * second execute while a fetch is live.
     */
    private boolean started = false;
    private boolean running = false;

    public interface Callback {
        void onResponse(HttpResponse response, String key);
        void onError(Exception e);
    }

    public ConfigFetchTask(Context context, String appId, String expires, String cachedBody) {
        this.appId = appId; this.expires = expires; this.cachedBody = cachedBody;
        this.context = context;
    }

    public static ConfigFetchTask create(Context context, String appId, String expires, String cachedBody) {
        return new ConfigFetchTask(context, appId, expires, cachedBody);
    }

    private void onSuccess(HttpResponse response){

        MNGLogger.d(TAG, "Dispatcher Response with success : " + response.getStatusCode());
        if(this.callback != null) {
            this.callback.onResponse(response, this.appId);
        }
        reset();
    }

    private void onFailure(Exception e){
        MNGLogger.d(TAG, "Dispatcher Response with fail : " + e.getMessage());
        if(this.callback != null) {
            this.callback.onError(e);
        }
        reset();
    }

    /**
     * Because context is cleared here, a later execute on the same object fails the context check
     * and reports an error instead of fetching.
     */
    public void reset()

    {
        this.callback=null;
        this.context=null;
        this.running=false;

    }

    /**
     * A null callback or a running fetch makes this a no-op. A missing app id or context fails at
     * once on the calling thread.
     */
    public void execute(Callback callback) {
        if (callback != null && !running){
            this.callback = callback;
            started = true;
            if (appId != null && !appId.isEmpty() && context != null) {
                running = true;
                new Thread(this).start();
            } else {
                this.onFailure(new Exception("App id and init context should not be null or empty."));
            }
        }

    }
    /**
     * True after execute has run and reset has cleared the callback, so a result or error has been
     * delivered.
     */
    public boolean isDone() {
        return callback == null && started;
    }

    @Override
    public void run() {
        try {
            HashMap<String, String> headers = new HashMap<>();

            headers.put("Expires", this.expires);
            // The header is added only when getDecodeConsentStringTCFTrack returns false: tracking
            // is not limited and a stored TC string has at least one non-empty vendor or purpose
            // consent set.
            if (!MNGUtilsCmp.getDecodeConsentStringTCFTrack(this.context))
                headers.put("android-id", MNGUtils.getAdvertisingId(this.context));

            HttpResponse response = HttpClient.get(AdsConfig.DispatcherUrls.endpointUrl(appId), headers);

            if ((response.getStatusCode() == 200 && MNGUtils.isJSONValid(response.getBody())) ||
                response.getStatusCode() == 304) {
                this.onSuccess(response);
            } else if (cachedBody != null && !cachedBody.isEmpty()){
                response = new HttpResponse(304, this.cachedBody, expires);
                this.onSuccess(response);
            } else {
                this.onFailure(new Exception("Failed with status code: " + response.getStatusCode()));
            }
        } catch (Exception e) {
            this.onFailure(e);
        }
    }
}
