/*
 * Base RelativeLayout for inline ads that starts viewability tracking as soon as it is built and
 * passes the resulting impression on. The constructor hands itself, the ad response and an
 * impression callback to a ViewabilityTracker and starts it. When the tracker requests an
 * impression, the callback goes through handleImpression to notifyListener, which reports the
 * container to the ViewabilityMonitor singleton and then gives the tracker to the optional
 * listener. Subclasses may call addAdChoiceView to overlay the choice icon, and release detaches
 * the view and frees the tracker.
 */
package com.soltebex.sdk.perf.base;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.soltebex.sdk.nativead.MNGAdChoiceView;
import com.soltebex.sdk.perf.request.MNGRequestAdResponse;
import com.soltebex.sdk.perf.util.AdUtils;
import com.soltebex.sdk.perf.viewability.MAdvertiseViewability.ViewabilityTracker;
import com.soltebex.sdk.perf.viewability.ViewabilityMonitor;

public abstract class AdContainerLayout extends RelativeLayout {

    /**
     * Receives this container's tracker once an impression has been requested for it.
     */
    public interface ImpressionManagerListener {
        void onImpressionManagerReady(ViewabilityTracker viewabilityTracker);
    }

    private ViewabilityTracker impManager;
    private MNGRequestAdResponse adResponse;
    private ImpressionManagerListener listener;

    public AdContainerLayout(Context context,
                             MNGRequestAdResponse response,
                             ImpressionManagerListener listener) {
        super(context);
        adResponse = response;
        this.listener = listener;
        // The tracker is started here, so tracking begins before any subclass constructor body has
        // run.
        impManager = new ViewabilityTracker(
                this, adResponse, getImpRequestedListener());
        impManager.start();
    }


    protected void addAdChoiceView() {
        // Skipped when there is no response or the icon URL is null or empty, so no blank choice
        // view is added.
        if (adResponse != null && adResponse.getAdChoiceIconUrl() != null && !adResponse
                .getAdChoiceIconUrl().isEmpty()) {
            MNGAdChoiceView adchoice = new MNGAdChoiceView(
                    getContext(),
                    adResponse.getAdChoiceIconUrl(),
                    adResponse.getAdChoiceClickUrl()
            );
            LayoutParams params = AdUtils
                    .getAdChoiceLayoutParams(adResponse.getAdChoicePosition());
            addView(adchoice, params);
        }

    }

    private ViewabilityTracker.ImpressionListener getImpRequestedListener() {
        return new ViewabilityTracker.ImpressionListener() {
            @Override
            public void onImpressionRequested(View view) {
                handleImpression(AdContainerLayout.this);
            }
        };
    }

    /**
     * The monitor is told first; a null listener only skips the callback.
     */
    private void notifyListener() {
        ViewabilityMonitor.getInstance()
         .notifyImpression(this);
        if(listener != null){
            listener.onImpressionManagerReady(impManager);
        }
    }

    public void release(){
        if(getParent() != null && getParent() instanceof ViewGroup){
            ((ViewGroup) getParent()).removeView(this);
        }
        // The null check and clearing let release be called twice without releasing the tracker
        // again.
        if(impManager != null){
            impManager.release();
            impManager = null;
        }
    }
    static void handleImpression(AdContainerLayout container){
        container.notifyListener();
    }
}
