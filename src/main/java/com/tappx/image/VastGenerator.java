/*
 * Turns a VAST generator request into an instream ad URL. generateUrl checks the host, then builds
 * the URL inside a task given to the TaskExecutor and delivers the URL or a failure to the
 * InstreamAdUrlCallback through postResult. createInitializer returns VastRequestInitializer
 * objects bound to this generator, and create obtains an instance from VastGeneratorProvider.
 */
package com.tappx.image;

import android.content.Context;

import com.tappx.sdk.android.TappxAdError;
import com.tappx.sdk.android.vastgenerator.InstreamAdUrlCallback;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequest;
import com.tappx.sdk.android.vastgenerator.TappxVastGeneratorRequestInitializer;

public class VastGenerator {

    private final AdTrackable requestHandler;
    private final HostValidator hostValidator;
    private final TaskExecutor executor;
    private final VastUrlBuilder urlBuilder;

    protected VastGenerator(AdTrackable requestHandler, HostValidator hostValidator, TaskExecutor executor, VastUrlBuilder urlBuilder) {
        this.requestHandler = requestHandler;
        this.hostValidator = hostValidator;
        this.executor = executor;
        this.urlBuilder = urlBuilder;
    }

    public static VastGenerator create(Context context) {
        VastGeneratorProvider provider = VastGeneratorProvider.getInstance(context);
        return provider.createVastGenerator();
    }

    void generateUrl(final TappxVastGeneratorRequest request, final InstreamAdUrlCallback callback) {
        // A rejected host fails at once on the caller's thread with DEVELOPER_ERROR, and no task
        // is submitted.
        if (!hostValidator.isValidHost(request.getHostUrl())) {
            callback.onInstreamAdLoadFailed(TappxAdError.DEVELOPER_ERROR);
            Logger.error("Invalid host");
            return;
        }
        requestUrl(request, callback);
    }

    public TappxVastGeneratorRequestInitializer createInitializer(String hostUrl, String tappxKey) {
        return new VastRequestInitializer(this, hostUrl, tappxKey);
    }

    private void requestUrl(final TappxVastGeneratorRequest request, final InstreamAdUrlCallback callback) {
        executor.execute(new Runnable() {
            @Override
            public void run() {
                try {
                    // buildUrl runs inside the Runnable given to execute; any exception it throws
                    // becomes UNSPECIFIED.
                    String url = urlBuilder.buildUrl(request);
                    // Both outcomes reach the callback through postResult rather than being called
                    // from inside the task.
                    executor.postResult(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInstreamAdUrlLoaded(url);
                        }
                    });
                } catch (Exception e) {
                    e.printStackTrace();
                    executor.postResult(new Runnable() {
                        @Override
                        public void run() {
                            callback.onInstreamAdLoadFailed(TappxAdError.UNSPECIFIED);
                        }
                    });
                }
            }
        });
    }
}
